/*
 * One-unit command descriptor with unit type 0x86 and item 2, carrying a single byte of data type
 * 1.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class CNMDeactive extends InfoBase{

	public void init() {
		nUnit      = 1;
		unitType   = new short[]{(short) 0x86};
		itemType   = new short[]{2};
		dataType   = new short[]{1};
		dataLength = new short[]{1};
	}

	public CNMDeactive() {
		super();
		init() ;
	}
}
