/*
 * Trap message unit layout: two shorts paired with positions 0 and 2, three ints at 4, 8 and 12,
 * and one byte at 16; init sets up these slots and setMember writes nothing.
 */
package com.telvetor.vantage.comserver.sgmp;

/**
 *
 * <p>Title: com.telvetor.vantage.comserver.stmplib</p>
 * <p>Description: Class SgmpTrapMessage</p>
 */
public class SgmpTrapMessage extends SgmpDataUnit {

    public final static short TRAP_UNIT_LEN = 5 * 4; //20
		public final static byte KEEPALIVE	= 5;

		public SgmpKeepAliveUnit sgmpKeepAliveUnit;

    public void init() {
    	byteMember = new byte[1];

        intMember = new int[3];
        shortMember = new short[2];

		bytePos = new int[]{16};
        intPos = new int[]{4, 8, 12};
    	shortPos = new int[]{0, 2};
    }
    
	public void setMember(){}
}
