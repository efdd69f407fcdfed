/*
 * Abstract base of SGMP info descriptors: init, called by the constructor, fills unit and item
 * type arrays, a unit count, a field mapping for the DynaBean, and an optional handler that
 * setDeviceType informs.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.DynaBase;
import com.telvetor.vantage.comserver.sgmp.SpecialHandlerBase;

import org.apache.commons.beanutils.DynaBean;

public abstract class InfoBase{
	public short[] unitType;
	public short[] unitLength;
	public short[] itemType;
	public short[] dataType;
	public short[] dataLength;
	public int nUnit;
	public DynaBase base = null;
	public SpecialHandlerBase handler;
	
	public abstract void init();
	
	public DynaBean getDynaBean(){
		return base.getInstance();
	}

	public InfoBase() {
		super();
		init();
	}
	
	/**
	 * SpecialHandler ------> InfoClass
	 * @param agentType
	 */
	public void setDeviceType (short agentType){
		if(handler!=null){
			handler.setAgentType(agentType);
		}
	}
	/**
	 * With several unit types, unitLength holds a count per type: for {2,3}, n 0 to 1 gives the
	 * first type, 2 to 4 the second, larger n the last.
	 */
	public short getUnitType(int n){
		int sum =0;
		int uLen = unitType.length;
		int uLenPlus = 0;
		if(uLen == 1){
			return unitType[0];
		}
		for(int i =0;i<uLen;i++){
			uLenPlus = unitLength[i];
			sum = sum + uLenPlus;
			if(n<sum){
				return unitType[i];
			}
		}
		return unitType[uLen-1];
		
	}
	
	public byte getUnitNumber(){
		return (byte)nUnit;
	}
}
