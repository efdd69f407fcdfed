/*
 * Register manager-IP unit of 8 bytes: two head shorts paired with positions 0 and 2, and one int
 * at position 4 holding the value given to setManagerIP, which SgmpRegisterPacket.create fills
 * with the packed server address.
 */
package com.telvetor.vantage.comserver.sgmp;

/**
 *
 * <p>Title: com.telvetor.vantage.comserver.stmplib</p>
 * <p>Description: Class SgmpRegManagerIPUnit</p>
 */
public class SgmpRegManagerIPUnit extends SgmpDataUnit {


    public final static short REG_MANAGER_IP_UNIT_LEN = 8;
    public final static short UNIT_FLAG 	= 512; /* 01000000000b */

    /**
     * Default Constructor
     */
    public SgmpRegManagerIPUnit() {
        super();
        init();
    }

    public void setMember() {
		shortMember[0] = UNIT_FLAG;
		shortMember[1] = REG_MANAGER_IP_UNIT_LEN;
	}

	public void init(){
		dataUnitLength =REG_MANAGER_IP_UNIT_LEN;
		shortMember = new short[2];
		shortPos = new int[] {0,2};

		intMember = new int[1];
		intPos = new int[] {4};
    }

	public void setManagerIP(int ip)
	{
		intMember[0] = ip;
	}

}
