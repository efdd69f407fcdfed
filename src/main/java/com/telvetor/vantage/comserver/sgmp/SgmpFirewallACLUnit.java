/*
 * Builds and parses one variable-length firewall ACL field: an 8-byte header with a field-type
 * flag at byte 0 and the total unit length at byte 4, followed by a payload in _data. Each setter
 * (setPorts, setAddrs, setService) picks the flag, sizes the payload through setDataSize, writes
 * the entry count with setNumber and fills the entries. sgmpDataToNet and sgmpDataToHost move
 * header and payload to and from a packet buffer, and getPorts, getAddrs and getSerName decode a
 * received payload.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SgmpFirewallACLUnit extends SgmpDataUnit {
	private static Logger log = Logger.getLogger(SgmpFirewallACLUnit.class);
	
	public static final byte ADDR_ANY		= 0;
	public static final byte ADDR_SINGLE	= 1;
	public static final byte ADDR_RANGE	= 2;
	public static final byte ADDR_SUBNET	= 3;
	public static final byte PORT_ANY		= 2;
	public static final byte PORT_SINGLE	= 0;
	public static final byte PORT_RANGE	= 1;
	public static final byte PORT_TCP		= 0;
	public static final byte PORT_UDP		= 1;

	/**
	 * Added to a source-address flag to get its destination counterpart, as setAddrs does with
	 * direct: 13 + 10 gives 23.
	 */
	public static final byte SPT_ACL_RULE_SRC_DEST_OFFSET	= 10;
  public static final byte SPT_ACL_FLD_RULE_TCP_SINGLE_SRC_PORT		= 30;
  public static final byte SPT_ACL_FLD_RULE_TCP_RANGE_SRC_PORT			= 31;
  public static final byte SPT_ACL_FLD_RULE_TCP_ANY_SRC_PORT			= 32;
  public static final byte SPT_ACL_FLD_RULE_UDP_SINGLE_SRC_PORT		= 33;
  public static final byte SPT_ACL_FLD_RULE_UDP_RANGE_SRC_PORT			= 34;
  public static final byte SPT_ACL_FLD_RULE_UDP_ANY_SRC_PORT			= 35;
  public static final byte SPT_ACL_FLD_RULE_TCP_SINGLE_DEST_PORT		= 40;
  public static final byte SPT_ACL_FLD_RULE_TCP_RANGE_DEST_PORT			= 41;
  public static final byte SPT_ACL_FLD_RULE_TCP_ANY_DEST_PORT			= 42;
  public static final byte SPT_ACL_FLD_RULE_UDP_SINGLE_DEST_PORT		= 43;
  public static final byte SPT_ACL_FLD_RULE_UDP_RANGE_DEST_PORT			= 44;
  public static final byte SPT_ACL_FLD_RULE_UDP_ANY_DEST_PORT			= 45;

  public static final byte SPT_ACL_FLD_RULE_SINGLE_SRC_ADDR		 = 10;
  public static final byte SPT_ACL_FLD_RULE_NETMASK_SRC_ADDR 	 = 11;
  public static final byte SPT_ACL_FLD_RULE_RANGE_SRC_ADDR		 = 12;
  public static final byte SPT_ACL_FLD_RULE_ANY_SRC_ADDR		 = 13;
  public static final byte SPT_ACL_FLD_RULE_SINGLE_DEST_ADDR	 = 20;
  public static final byte SPT_ACL_FLD_RULE_NETMASK_DEST_ADDR	 = 21;
  public static final byte SPT_ACL_FLD_RULE_RANGE_DEST_ADDR		 = 22;
  public static final byte SPT_ACL_FLD_RULE_ANY_DEST_ADDR		 = 23;

  // indexed by protocol * 3 + port type
  private static final byte[] fldType =
  {
    SPT_ACL_FLD_RULE_TCP_SINGLE_DEST_PORT,
    SPT_ACL_FLD_RULE_TCP_RANGE_DEST_PORT,
    SPT_ACL_FLD_RULE_TCP_ANY_DEST_PORT,
    SPT_ACL_FLD_RULE_UDP_SINGLE_DEST_PORT,
    SPT_ACL_FLD_RULE_UDP_RANGE_DEST_PORT,
    SPT_ACL_FLD_RULE_UDP_ANY_DEST_PORT
  };

  public static final byte SPT_ACL_FLD_RULE_SERVICE	 					= 120;
  /**
   * Fixed slot width per service name; longer names are cut and shorter ones leave the rest of the
   * slot zero.
   */
  private static final short CUSTOM_PORT_NAME_LEN						= 32;			
	public static final short LEN = 8;
	public byte[] _data;

 	public SgmpFirewallACLUnit() {
  	init();
  }

  public void setMember() { }

	public void init() {
		byteMember	= new byte[1];
		bytePos		= new int[]{0};
		intMember	= new int[1];
		intPos		= new int[]{4};
		dataUnitLength	= LEN;
	}

	public void setUnitFlag(byte i) {
		byteMember[0] = i;
	}

	public byte getUnitFlag() {
		return byteMember[0];
	}

	/**
	 * Stores the total length, header included; a size of zero leaves _data as it was instead of
	 * clearing it.
	 */
	public void setDataSize(int size) {
		intMember[0] = LEN + size;
		if(size != 0) _data = new byte[size];
	}

	// pad is counted in 2-byte words appended after the data
	public void setDataSize(int size, int pad) {
		// Example: 2 ports give size 6 plus one pad word, so the total is 16 and _data gets 8
		// bytes; 3 ports give size 8, no pad, total 16.
		intMember[0] = LEN + size + pad*2;
		if(size != 0) _data = new byte[intMember[0]-LEN];
	}

	public int getDataSize() {
		return intMember[0]-LEN;
	}

	public short sgmpDataToNet(byte[] target, short offset) {
		// The payload goes right after the bytes the parent wrote, and the stored total length is
		// returned rather than a count of copied bytes.
		short length = super.sgmpDataToNet(target, offset);
		if(_data != null)
			System.arraycopy(_data, 0, target, offset + length, _data.length);
		return getSize();
	}

	public short sgmpDataToHost(byte[] target, short offset) {
		super.sgmpDataToHost(target, offset);
		int size = getDataSize();
		// A stored length of LEN or less means no payload, and _data is then left unchanged.
		if(size <= 0) return getSize();
		_data = new byte[size];
		System.arraycopy(target, offset + LEN, _data, 0, _data.length);
		return getSize();
	}

	public void setNumber(int num) {
		_data[0] = IntNum.getHigh_8((short)num);
		_data[1] = IntNum.getLow_8((short)num);
	}

	public short getNumber() {
		return IntNum.get_short_16(_data[0],_data[1]);
	}

	/**
	 * Entries are written from the last array element to the first, two bytes each, so {80, 443}
	 * is stored as 443 then 80; elements must be Integer.
	 */
	private void setPorts(int offset, Object[] port) {
		for(int i = port.length -1; i>=0; i--) {
			byte[] temp = new byte[2];
			short num = ((Integer)port[i]).shortValue();
			temp[0] = IntNum.getHigh_8(num);
			temp[1] = IntNum.getLow_8(num);
			System.arraycopy(temp, 0, _data, offset, temp.length);
			offset = offset + temp.length;	
		}
	}

	private void setPorts(int offset, Object[] port1, Object[] port2) {
		for(int i = port1.length -1; i>=0; i--) {
			byte[] temp1 = new byte[2];
			byte[] temp2 = new byte[2];
			short num1 = ((Integer)port1[i]).shortValue();
			temp1[0] = IntNum.getHigh_8(num1);
			temp1[1] = IntNum.getLow_8(num1);
			System.arraycopy(temp1, 0, _data, offset, temp1.length);
			offset = offset + temp1.length;
			short num2 = ((Integer)port2[i]).shortValue();
			temp2[0] = IntNum.getHigh_8(num2);
			temp2[1] = IntNum.getLow_8(num2);
			System.arraycopy(temp2, 0, _data, offset, temp2.length);
			offset = offset + temp2.length;
		}
	}

	public void setPorts(byte proto, byte type, Object[] port1, Object[] port2) {
		// Only destination-port flags are chosen: UDP (1) with PORT_RANGE (1) gives index 4, flag
		// 44; an index outside 0 to 5 throws.
		setUnitFlag(fldType[proto*3+type]);
		switch(type)
		{
			case PORT_SINGLE:
			{
				int pad = 0;
				// An even count gets one 2-byte pad word so the payload ends on a 4-byte boundary;
				// getPorts drops it again when reading.
				if((port1.length % 2) == 0) pad = 1;
				setDataSize(2+2*port1.length, pad);
				setNumber(port1.length);
				setPorts(2, port1);
			}
			break;
			case PORT_RANGE:
				// Count sits in bytes 0-1, bytes 2-3 stay zero, and start/end pairs follow from
				// byte 4.
				setDataSize(4+4*port1.length);
				setNumber(port1.length);
				setPorts(4, port1, port2);
				break;
		  case PORT_ANY:
		  	setDataSize(0);
				break;
		}
	}

	/**
	 * Each slot is four bytes, matching an IPv4 address; getByName may resolve host names over
	 * DNS, and an unknown host stops the loop with later slots left zero.
	 */
	private void setAddrs(int offset, Object[] addr) {
		for(int i = addr.length -1; i>=0; i--) {
			try {
				InetAddress ia = InetAddress.getByName((String)addr[i]);
				byte[] temp = ia.getAddress();
				System.arraycopy(temp, 0, _data, offset, temp.length);
				offset = offset + temp.length;
			} catch (java.net.UnknownHostException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	private void setAddrs(int offset, Object[] addr1, Object[] addr2) {
		for(int i = addr1.length -1; i>=0; i--) {
			try {
				InetAddress ia1 = InetAddress.getByName((String)addr1[i]);
				InetAddress ia2 = InetAddress.getByName((String)addr2[i]);
				byte[] temp1 = ia1.getAddress();
				System.arraycopy(temp1, 0, _data, offset, temp1.length);
				offset = offset + temp1.length;	
				byte[] temp2 = ia2.getAddress();
				System.arraycopy(temp2, 0, _data, offset, temp2.length);
				offset = offset + temp2.length;
			} catch (java.net.UnknownHostException e) {
				e.printStackTrace();
				return;
			}
		}
	}
	
	public short getSize() { return (short)intMember[0]; }
	
	public void setAddrs(byte type, byte direct, Object[] addr1, Object[] addr2, Object[] addr3) {
		switch(type)
		{
			case ADDR_ANY:
				// A direct of 0 keeps the source flag; SPT_ACL_RULE_SRC_DEST_OFFSET selects the
				// destination flag.
				setUnitFlag((byte)(SPT_ACL_FLD_RULE_ANY_SRC_ADDR + direct));
				setDataSize(0);
				break;
			case ADDR_SINGLE:
				setUnitFlag((byte)(SPT_ACL_FLD_RULE_SINGLE_SRC_ADDR + direct));
				setDataSize(4+4*addr1.length);
				setNumber(addr1.length);
				setAddrs(4, addr1);
				break;
			case ADDR_RANGE:
				setUnitFlag((byte)(SPT_ACL_FLD_RULE_RANGE_SRC_ADDR + direct));
				setDataSize(4+4*addr1.length+4*addr2.length);
				setNumber(addr1.length);
				setAddrs(4, addr1, addr2);
				break;
			case ADDR_SUBNET:
				setUnitFlag((byte)(SPT_ACL_FLD_RULE_NETMASK_SRC_ADDR + direct));
				// Subnet entries start at byte 8, leaving bytes 2-7 zero, and pair each addr1
				// address with the addr3 entry at the same index; addr2 is not used.
				setDataSize(8+4*addr1.length+4*addr3.length);
				setNumber(addr1.length);
				setAddrs(8, addr1, addr3);
				break;
	  }
	}

	public Collection getSerName() {
		short port_number = getNumber();
		Collection name = new Vector();
		for(int i = 0; i < port_number; i++) {
			byte[] temp = new byte[CUSTOM_PORT_NAME_LEN];
			System.arraycopy(_data, 4 + i*CUSTOM_PORT_NAME_LEN, temp, 0, CUSTOM_PORT_NAME_LEN);
			int len = 0;
			while (len < CUSTOM_PORT_NAME_LEN && temp[len] != 0) len++;
			String portName = new String(temp, 0, len);
			name.add(portName);
			log.debug("Custom port name is " + portName);
		}	
		return name;
	}

	public void setService(Object[] port_name) {
		setUnitFlag(SPT_ACL_FLD_RULE_SERVICE);
		setDataSize(4+CUSTOM_PORT_NAME_LEN*port_name.length);
		setNumber(port_name.length);
		int offset = 4;
		for(int i = port_name.length -1; i>=0; i--) {
			byte[] temp = ((String)port_name[i]).getBytes();
			// getBytes uses the platform charset, and a name filling all 32 bytes has no
			// terminating zero, which getSerName handles by bounding its scan.
			System.arraycopy(temp, 0, _data, offset, Math.min(temp.length, CUSTOM_PORT_NAME_LEN));
			offset = offset + CUSTOM_PORT_NAME_LEN;
		}
	}

	public Collection getAddrs(int start, int interval) {
		Collection addr = new Vector();
		// The caller supplies the layout: for a range unit, start 4 and interval 8 read the range
		// starts, start 8 the range ends.
		for(int i = start; i < _data.length; i = i + interval) {
			try {
				byte[] temp = new byte[4];
				temp[0] = _data[0 + i];
				temp[1] = _data[1 + i];
				temp[2] = _data[2 + i];
				temp[3] = _data[3 + i];
				InetAddress ia = IntNum.inet_address(IntNum.get_int_32(temp[0], temp[1], temp[2], temp[3]));
				String name = ia.getHostName();
				addr.add(name);
				log.debug("Address is " + name);
			} catch (java.net.UnknownHostException e) {
				e.printStackTrace();
			}
		}	
		return addr;
	}

	public Collection getPorts(int start, int interval) {
		Collection port = new Vector();
		int m = _data.length;
		log.debug("Port data length is "+m);
		// Interval 2 means single ports, where an even count implies the pad word: 2 ports give 8
		// payload bytes, read only at 2 and 4.
		if(interval == 2 && (getNumber() % 2 == 0)) { 
			log.debug("Port number is "+getNumber()+" and delete the additional data.");
			m = m-2;
		} 		
		for(int i = start; i < m; i = i + interval) {
			short name = IntNum.get_short_16(_data[0+i],_data[1+i]);
			// The port is widened with a zero upper half so values above 32767 are not returned
			// negative.
			port.add(new Integer(IntNum.get_int_32((short) 0, name)));
			log.debug("Port number is "+name);
		}	
		return port;
	}
}
