/*
 * One-unit command descriptor, unit type 0x86 item 6, with one byte of data type 1.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class Re_register extends InfoBase{
	public void init(){
		nUnit = 1;
		unitType   = new short[]{(short)0x86};
		itemType   = new short[]{6};
		dataType   = new short[]{1};
		dataLength = new short[]{1};
	}

	public Re_register() {
		super();
		init() ;
	}
}
