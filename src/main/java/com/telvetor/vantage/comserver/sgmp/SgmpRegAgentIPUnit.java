/*
 * Describes a 12-byte register unit with two shorts at positions 0 and 2 and two ints at 4 and 8.
 * setMember fills the two shorts with the flag 0x0100 and the length 12.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpRegAgentIPUnit extends SgmpDataUnit {

	public static final short REG_AGENT_IP_UNIT_LEN = 12;
	public static final short UNIT_FLAG = 0x0100;

	public SgmpRegAgentIPUnit() {
		init();
	}

	@Override
	public void setMember() {
		shortMember[0] = UNIT_FLAG;
		shortMember[1] = REG_AGENT_IP_UNIT_LEN;
	}

	@Override
	public void init() {
		dataUnitLength = REG_AGENT_IP_UNIT_LEN;
		shortMember = new short[2];
		shortPos = new int[] { 0, 2 };
		intMember = new int[2];
		intPos = new int[] { 4, 8 };		
	}
}
