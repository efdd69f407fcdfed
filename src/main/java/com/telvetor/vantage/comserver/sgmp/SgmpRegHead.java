/*
 * Maps a registration header that starts with a 16-byte fixed part, which the base unit reads and
 * writes through the position tables. After it come a 16-byte signature, a 64-byte system name and
 * a 96-byte model name, copied as raw bytes for 192 bytes in all. The MAC address is the six bytes
 * just before the offset the base call returns. Each read or write direction comes in a from-start
 * variant and a pos-based one.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

public class SgmpRegHead extends SgmpDataUnit {

	public static final short MAC_ADDR_LEN = 6;
	public static final short REG_HEADER_LEN = 16;
	public static final short SIGNATURE_LEN = 16;
	public static final short SYS_NAME_LEN = 64;
	public static final short MODEL_NAME_LEN = 96;
	public static final short REG_HEAD_LEN = REG_HEADER_LEN + SIGNATURE_LEN
			+ SYS_NAME_LEN + MODEL_NAME_LEN;

	public byte[] macAddr = new byte[MAC_ADDR_LEN];
	public byte[] signature = new byte[SIGNATURE_LEN];
	public byte[] sysName = new byte[SYS_NAME_LEN];
	public byte[] modelName = new byte[MODEL_NAME_LEN];

	public SgmpRegHead() {
		init();
	}

	@Override
	public void init() {
		byteMember = new byte[1];
		shortMember = new short[2];
		intMember = new int[1];
		bytePos = new int[] { 6 };
		shortPos = new int[] { 4, 8 };
		intPos = new int[] { 0 };
		dataUnitLength = REG_HEADER_LEN;
	}

	@Override
	public void setMember() {
		intMember[0] = 1;
		shortMember[1] = 356;
	}

	public short sgmpDataToHost(byte[] src) {
		short len = super.sgmpDataToHost(src);
		// The three variable blocks follow the fixed part back to back. The returned length adds
		// their 176 bytes to whatever the base call returned.
		System.arraycopy(src, len - MAC_ADDR_LEN, macAddr, 0, MAC_ADDR_LEN);
		System.arraycopy(src, len, signature, 0, SIGNATURE_LEN);
		len += SIGNATURE_LEN;
		System.arraycopy(src, len, sysName, 0, SYS_NAME_LEN);
		len += SYS_NAME_LEN;
		System.arraycopy(src, len, modelName, 0, MODEL_NAME_LEN);
		len += MODEL_NAME_LEN;
		return len;
	}

	/**
	 * The sgid is built from two zero bytes followed by the six MAC bytes, in that order.
	 */
	public long getSgid() {
		return IntNum.get_long_64((byte) 0, (byte) 0, macAddr[0], macAddr[1], macAddr[2],
				this.macAddr[3], macAddr[4], this.macAddr[5]);
	}

	public short sgmpDataToNet(byte[] src) {
		short len = super.sgmpDataToNet(src);
		System.arraycopy(macAddr, 0, src, len - MAC_ADDR_LEN, MAC_ADDR_LEN);
		System.arraycopy( signature, 0, src, len, SIGNATURE_LEN);
		len += SIGNATURE_LEN;
		System.arraycopy(sysName, 0, src, len, SYS_NAME_LEN);
		len += SYS_NAME_LEN;
		System.arraycopy(modelName, 0, src, len, MODEL_NAME_LEN);
		len += MODEL_NAME_LEN;
		return len;
	}

	/**
	 * pos is added so the copies use absolute offsets, and it is subtracted again at the end. For
	 * example, with pos 10 and a base result of 16, the MAC comes from bytes 20 to 25 and the
	 * method returns 192.
	 */
	public short sgmpDataToHost(byte[] src, short pos) {
		short len = (short) (super.sgmpDataToHost(src, pos) + pos);
		System.arraycopy(src, len - MAC_ADDR_LEN, macAddr, 0, MAC_ADDR_LEN);
		System.arraycopy(src, len, signature, 0, SIGNATURE_LEN);
		len += SIGNATURE_LEN;
		System.arraycopy(src, len, sysName, 0, SYS_NAME_LEN);
		len += SYS_NAME_LEN;
		System.arraycopy( src, len, modelName, 0, MODEL_NAME_LEN);
		len += MODEL_NAME_LEN;
		return (short) (len - pos);
	}

	public short sgmpDataToNet(byte[] src, short pos) {
		short len = (short) (super.sgmpDataToNet(src, pos) + pos);
		System.arraycopy(macAddr, 0, src, len - MAC_ADDR_LEN, MAC_ADDR_LEN);
		System.arraycopy(signature, 0, src, len, SIGNATURE_LEN);
		len += SIGNATURE_LEN;
		System.arraycopy(sysName, 0, src, len, SYS_NAME_LEN);
		len += SYS_NAME_LEN;
		System.arraycopy(modelName, 0, src, len, MODEL_NAME_LEN);
		len += MODEL_NAME_LEN;
		return (short) (len - pos);
	}
}
