/*
 * Register SGID unit of 4 + 8 = 12 bytes: two head shorts paired with positions 0 and 2, then one
 * long at position 4 holding the value passed to setSgid, which SgmpRegisterPacket.create takes
 * from the outgoing sgid.
 */
package com.telvetor.vantage.comserver.sgmp;

/**
 *
 * <p>Title: com.telvetor.vantage.comserver.stmplib</p>
 * <p>Description: Class SgmpRegSgidUnit</p>
 */
public class SgmpRegSgidUnit extends SgmpDataUnit {


    public final static short REG_SGID_UNIT_LEN = 4 * 1 + 8 * 1;
    public final static short UNIT_FLAG 	= 128; /* 00010000000b */

    public SgmpRegSgidUnit()
	{
        super();
        init();
    }

    public void setMember() {
		shortMember[0] = UNIT_FLAG;
		shortMember[1] = REG_SGID_UNIT_LEN;
	}

	public void init(){
		dataUnitLength = REG_SGID_UNIT_LEN;
		shortMember = new short[2];
		shortPos = new int[] {0, 2};

		longMember = new long[1];
		longPos = new int[] {4};
    }

	public void setSgid(long sgid)
	{
		longMember[0] = sgid;
	}

}
