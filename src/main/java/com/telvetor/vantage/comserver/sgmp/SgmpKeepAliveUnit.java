/*
 * Keep-alive body: a single 4-byte int field at offset 0.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpKeepAliveUnit extends SgmpDataUnit {
	
	public final static short DATA_LEN = 4; 
	
	public SgmpKeepAliveUnit(){
		init();
	}
	public void setMember(){
		
	}
	public void init(){
		intMember = new int[1];
		intPos = new int[]{0};
		dataUnitLength = DATA_LEN;
		
	}
	
}
