/*
 * Holds the fixed 16-byte SGMP packet head as positioned fields. Bytes 0–5 are the major version,
 * direction, encryption mode, operation type, operation code and unit count. A short device type
 * follows at offset 6 and a long sgid at offset 8, and the base class serializes these fields at
 * the positions set in init.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

public class SgmpHead extends SgmpDataUnit{ 	
	
	public static final byte AGENT_TO_SYS = 0x01;
	public static final byte SYS_TO_AGENT = 0x10;
	public final static short HEAD_LEN = 16;
	
	public final static byte SGMP_FLAG = 0x01;

	
	public void init(){
		byteMember = new byte[6];
		bytePos = new int[]{0, 1, 2, 3, 4, 5};
		shortMember = new short[1];
		shortPos = new int[]{6};
		longMember = new long[1];
		longPos = new int[]{8};
		
		dataUnitLength = HEAD_LEN;		
	}
	public void setMember(){
		
	}
	public void setMajorVersion(byte major){
		byteMember[0] = major;
	}
	public byte getMajorVersion(){
		return byteMember[0];
	}	
	public void setUnit(byte unit){
		byteMember[5] = unit;
	}	
	
	public SgmpHead(){
		init();
	}
	
	
	public byte getEncrptMode(){
		return byteMember[2];
	}
	public byte getDirectionInfo(){
		return byteMember[1];
	}
	public byte getVersionInfo(){
		return byteMember[0];
	}
	public byte getOperationCode(){
		return byteMember[4];
	}
	
	/**
	 * Fills in the fields a system-to-agent request needs: direction, sgid, device type and unit
	 * count.
	 */
	public void setDefaultToDeviceHead(long sgid, short sgType, byte unitNumber){
		setDirectionToAgent();
		setSgid(sgid);
		setDeviceType(sgType);
		setUnit(unitNumber);
		
	}
	public void setDirectionToAgent(){
		byteMember[1] = SgmpHead.SYS_TO_AGENT;
	}
	public void setOperationType(byte operationType){
		byteMember[3] = operationType;
	}
	public void setSgid(long sgid){
		longMember[0] = sgid;
	}
	/**
	 * The unit count is a signed byte, so decreasing it from 0 wraps it to -1;
	 * getUnsignedUnitNumber then reads that as 255.
	 */
	public void decreaseUnit(){
		byteMember[5]--;
	}
	public void setDirectionInfo(){
		byteMember[1] = SgmpHead.SYS_TO_AGENT;
	}
	
	public void setOperationCode(byte operationCode){
		byteMember[4] = operationCode;
	}
	public byte getOpType(){
		return byteMember[3];
	}
	public byte getOpCode(){
		return byteMember[4];
	}
	public void setEncryptMode(byte mode){
		byteMember[2] = mode;		
	}
	public short getDeviceType(){
		return shortMember[0];
	}
	public void setDeviceType(short deviceType){
		shortMember[0] = deviceType;
	}
	public long getSgid(){
		return longMember[0];
	}
	public byte getUnitNumber(){
		return byteMember[5];
	}
	/**
	 * True when the operation type is 9, the same value packet builders write for GET requests.
	 */
	public boolean isResponsGet(){
			
		return byteMember[3] == 9;
	}
	
	public short getUnsignedUnitNumber(){
		return IntNum.get_short_16
				((byte)0, getUnitNumber());
	}
	/**
	 * Builds a 32-bit type with 1 in the top byte, the major version in the next byte and the
	 * device type in the low 16 bits; setSgType keeps only the lower three bytes of its argument.
	 */
	public int getSgType(){
		return IntNum.get_int_32(
					IntNum.get_short_16((byte)1, getMajorVersion()),
					getDeviceType()
					);
	}
	public void setSgType(int productInt){
		setDeviceType(IntNum.getLow_16(productInt));
		setMajorVersion(IntNum.getLow_8(IntNum.getHigh_16(productInt)));
	}
}
