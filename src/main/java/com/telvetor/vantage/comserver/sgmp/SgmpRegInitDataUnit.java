/*
 * Holds the register initial-data unit: a unit head followed by a 64-byte user name and a 64-byte
 * password, and copies it between wire byte arrays and these fields. The constructor allocates
 * both buffers before calling init, which gives the head two short slots paired with positions 0
 * and 2; setMember fills them with the unit flag and the total length. Every parse or serialise
 * method lets the superclass handle the head first, then copies the two fixed-size fields straight
 * after it and returns the bytes covered.
 */
package com.telvetor.vantage.comserver.sgmp;

/**
 *
 * <p>Title: com.telvetor.vantage.comserver.stmplib</p>
 * <p>Description: Class SgmpRegInitDataUnit</p>
 * Register Initial Data unit: unit head followed by user name and password.
 */
public class SgmpRegInitDataUnit  extends SgmpDataUnit {
    public final static short REG_INIT_DATA_UNIT_LEN = 4;
	public final static short UNIT_FLAG = 1024; /* 10000000000b */
	public final static short USERNAME_LEN = 64;
	public final static short PASSWORD_LEN = 64;

	public byte [] userName;		/* 64 bytes */
	public byte [] password;		/* 64 bytes */

	public SgmpRegInitDataUnit(){
		super();
		userName = new byte[USERNAME_LEN];
		password = new byte[PASSWORD_LEN];

		init();
	}

    public void setMember() {
		shortMember[0] = UNIT_FLAG;
		// Total unit length with head: 4 + 64 + 64 = 132 bytes.
		shortMember[1] = REG_INIT_DATA_UNIT_LEN + USERNAME_LEN + PASSWORD_LEN;
	}

	public void init(){
		dataUnitLength = REG_INIT_DATA_UNIT_LEN;
		shortMember = new short[2];
		shortPos = new int[] {0, 2};
    }


	public short sgmpDataToHost(byte[] data) {
		// Returns the head byte count from the superclass plus 128; both fields are copied at full
		// length, so data must reach that far or arraycopy throws.
		short cpCounter = 0;

		/* unit head */
		cpCounter += super.sgmpDataToHost(data);

		/* username */
		System.arraycopy(data, cpCounter, userName, 0, USERNAME_LEN);
		cpCounter += USERNAME_LEN;
		/* password */
		System.arraycopy(data, cpCounter, password, 0, PASSWORD_LEN);
		cpCounter += PASSWORD_LEN;

		return cpCounter;
	}

	public short sgmpDataToNet(byte[] data) {
		short cpCounter = 0;

		/* unit head */
		cpCounter += super.sgmpDataToNet(data);

		/* username */
		System.arraycopy(userName, 0, data, cpCounter, USERNAME_LEN);
		cpCounter += USERNAME_LEN;
		/* password */
		System.arraycopy(password, 0, data, cpCounter, PASSWORD_LEN);
		cpCounter += PASSWORD_LEN;

		return cpCounter;
	}

	public short sgmpDataToHost(byte [] srcdata, short offset)
	{
		// arrayPos is an absolute index into srcdata, so each field lands right after the head
		// that begins at offset.
		short arrayPos = offset;

		arrayPos += super.sgmpDataToHost(srcdata, offset);
		/* username */
		System.arraycopy(srcdata, arrayPos, userName, 0, USERNAME_LEN);
		arrayPos += USERNAME_LEN;
		/* password */
		System.arraycopy(srcdata, arrayPos, password, 0, PASSWORD_LEN);
		arrayPos += PASSWORD_LEN;

		// Subtracting offset turns the end index back into a count; with offset 16 and a 4-byte
		// head the end is 148 and the result 132.
		return (short)(arrayPos-offset);
	}

	public short sgmpDataToNet(byte [] data, short offset)
	{
		// Same layout as the parse above, written out in the same order so the two stay symmetric.
		short arrayPos = offset;

		arrayPos += super.sgmpDataToNet(data, offset);
		/* username */
		System.arraycopy(userName, 0, data, arrayPos, USERNAME_LEN);
		arrayPos += USERNAME_LEN;
		/* password */
		System.arraycopy(password, 0, data, arrayPos, PASSWORD_LEN);
		arrayPos +=PASSWORD_LEN;

		return (short)(arrayPos-offset);
	}
}
