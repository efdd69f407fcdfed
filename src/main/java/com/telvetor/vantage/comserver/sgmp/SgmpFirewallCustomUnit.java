/*
 * Holds one fixed 40-byte custom service record: a 2-byte index at 0, a 32-byte name at 2, start
 * and end ports at 34 and 36, a protocol byte at 38 and an active flag at 39. The parent class
 * moves the numeric members at these positions, while the overrides here copy the name bytes into
 * the gap after the index.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpFirewallCustomUnit extends SgmpDataUnit {

	public static final short LEN = 40;
	public byte[] _data;
  
  public SgmpFirewallCustomUnit() {
    init();
  }

  public void setMember() { this.setActive(true); }

	public void init() {
		byteMember	= new byte[2];
		bytePos		= new int[]{38,39};
		shortMember	= new short[3];
		shortPos	= new int[]{0,34,36};
		_data = new byte[32];
		dataUnitLength	= LEN;
	}

	public void setProtocl(byte p) { byteMember[0] = p; }
	public byte getProtocol() { return byteMember[0]; }

	public void setActive(boolean b) {
		byteMember[1] = (byte)(b ? 1 : 0);
	}
	public boolean getActive() {
		if(byteMember[1] == 1) return true;
		return false;
	}

	public void setIndex(short i) { shortMember[0] = i; }
	public short getIndex() { return shortMember[0]; }

	public void setStartPort(short p) { shortMember[1] = p; }
	public short getStartPort() { return shortMember[1]; }

	public void setEndPort(short p) { shortMember[2] = p; }
	public short getEndPort() { return shortMember[2]; }

	public void setString(String str) {
		byte[] data = str.getBytes();
		// Zero-filling first keeps a shorter new name from leaving bytes of the old one; strings
		// longer than 32 bytes are cut.
		java.util.Arrays.fill(_data, (byte)0);
		System.arraycopy(data, 0, _data, 0, Math.min(data.length, _data.length));
	}

	public String getString() {
		int len = 0;
		while (len < _data.length && _data[len] != 0) len++;
		return new String(_data, 0, len);
	}

	// the 32-byte name sits right after the 2-byte index
	public short sgmpDataToNet(byte[] target, short offset) {
		super.sgmpDataToNet(target, offset);
		System.arraycopy(_data, 0, target, offset + 2, _data.length);
		return LEN;
	}

	public short sgmpDataToHost(byte[] target, short offset) {
		super.sgmpDataToHost(target, offset);
		System.arraycopy(target, offset + 2, _data, 0, _data.length);
		return LEN;
	}

}
