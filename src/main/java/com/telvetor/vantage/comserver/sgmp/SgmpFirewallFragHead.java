/*
 * Fixed 20-byte fragment header: packet number and packet size as shorts at bytes 0 and 2, then
 * offset, total size, random value and custom size as ints at 4, 8, 12 and 16, all moved by the
 * parent class from these positions.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpFirewallFragHead extends SgmpDataUnit {

	public static final short LEN = 20;
  
  public SgmpFirewallFragHead() {
    init();
  }

  public void setMember() { }
	public void init() {
		shortMember	= new short[2];
		shortPos	= new int[]{0,2};
		intMember	= new int[4];
		intPos		= new int[]{4,8,12,16};
		dataUnitLength	= LEN;
	}

	public void setPacketNo(short i) { shortMember[0] = i; }
	public short getPacketNo(short i) { return shortMember[0]; }

	public void setPacketSize(short i) { shortMember[1] = i; }
	public short getPacketSize() { return shortMember[1]; }

	public void setOffset(int i) { intMember[0] = i; }
	public int getOffset() { return intMember[0]; }

	public void setTotalSize(int i) { intMember[1] = i; }
	public int getTotalSize() { return intMember[1]; }

	public void setRandom(int i) { intMember[2] = i; }
	public int getRandom() { return intMember[2]; }

	public void setCustomSize(int i) { intMember[3] = i; }
	public int getCustomSzie() { return intMember[3]; }
}
