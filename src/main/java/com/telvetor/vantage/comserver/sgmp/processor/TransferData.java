/*
 * Carries a payload of objects together with a direction code, one of three byte constants, and an
 * optional interval that defaults to 0.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

public class TransferData {
	public final static byte TO_AGENT = 0;
	public final static byte TO_GOALIE = 1;
	public final static byte TO_BUFFER = 2;	
	public byte direction;
	public Object[] obj;
	 
	long interval=0;
	
	public TransferData(byte direction, Object obj) {
		this.obj = new Object[1];
		this.direction = direction;
		this.obj[0]=obj;			
	}
	
		
	public TransferData(byte direction, Object[] objs) {		
		this.direction = direction;
		this.obj = new Object[objs.length];
		// Constructors copy the caller's array, so later changes to that array don't reach this
		// payload.
		System.arraycopy(objs,0,this.obj,0,objs.length);
	}
	
	public TransferData(byte direction, Object[] objs, long interval) {
		
		this.direction = direction;
		this.obj = new Object[objs.length];
		this.interval=interval;
		System.arraycopy(objs,0,this.obj,0,objs.length);
	}
	
	/**
	 * obj stays null here, so setObj(Object[]) must come before setObj(Object) or getSingleObj.
	 */
	public TransferData(byte direction) {	
		this.direction = direction;		
	}
	
    public void setObj(Object[] o)
    {
    	// Unlike the constructors, this keeps the given array itself rather than a copy.
    	this.obj=o;
    }
    
    public void setObj(Object o)
    {
    	this.obj[0]=o;
    }
	
    public Object getSingleObj()
    {
    	return obj[0];
    }
}
