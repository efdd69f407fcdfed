/*
 * Encodes one inquire data item as an 8-byte header followed by a value buffer. The header holds
 * four shorts: unit type, item type, total length and data type. The length field counts the
 * header plus the value. Typed getters and setters read or write the value buffer according to the
 * data type, and the two conversion methods copy the header through the base class before the
 * value bytes.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class SgmpInquireDataUnit extends SgmpDataUnit {
	public final static short INQUIRE_DATA_HEADER_LEN = 8; 
	public final static short CNM_T_DATA_UINT8 = 1;
	public final static short CNM_T_DATA_UINT16 = 2;
	public final static short CNM_T_DATA_UINT32 = 3;
	public final static short CNM_T_DATA_UINT64 = 4;
	public final static short CNM_T_DATA_STR = 5;
	public final static short CNM_T_DATA_BINARY = 6;
	public final static short CNM_T_DATA_STR128 = 7;

	private static boolean SAFE_MODE = true;
	public byte[] _data;
	public void init(){
		
		shortMember = new short[4];
		shortPos = new int[]{0, 2, 4, 6};		
		dataUnitLength = INQUIRE_DATA_HEADER_LEN;
		}
		public void setMember(){
		
		} 
	public SgmpInquireDataUnit(){
		init();
	}	
	/**
	 * A one-byte value is stored in a two-byte buffer, so dataLen 1 gives a length field of 10 and
	 * a two-byte _data.
	 */
	public SgmpInquireDataUnit(short unitType, short unitItem, short dataType, short dataLen){
		init();
		
		shortMember[0] = unitType;
		shortMember[1] = unitItem;
		shortMember[3] = dataType;
		
		if(dataLen == 1) dataLen ++;
		shortMember[2] = (short)(INQUIRE_DATA_HEADER_LEN + dataLen);
		_data = new byte[dataLen];
	}
	public short sgmpDataToNet(byte[] buffer){
		short offset = super.sgmpDataToNet(buffer);
		if(_data != null){
			System.arraycopy(_data, 0, buffer, offset, _data.length);
			offset += _data.length;
		}
		return offset;
	}
	public void setByte(byte data, int pos){
		_data[pos] = data;
	}
	/**
	 * Returns the total bytes written, header plus value, starting at offset.
	 */
	public short sgmpDataToNet(byte[] buffer, short offset){
		short addOffset = super.sgmpDataToNet(buffer, offset);
		if(_data != null){
			System.arraycopy(_data, 0, buffer, offset + addOffset, _data.length);
			addOffset += _data.length;
		}
		return addOffset;
	}
	/**
	 * Returns the bytes consumed, which is the length field's value, or 0 after printing an error
	 * when the header or the declared length does not fit in the buffer.
	 */
	public short sgmpDataToHost(byte[] buffer, short offset){
		if(SAFE_MODE){
			if(offset + INQUIRE_DATA_HEADER_LEN > buffer.length){
				System.err.println("Error: Invalid data length.");
				return (short)0;
			}
			
			short headLen = super.sgmpDataToHost(buffer, offset);
			// A length below 8 would make the value size negative, and one past the buffer end
			// would make the copy overrun.
			if(getLength() < INQUIRE_DATA_HEADER_LEN || getLength() + offset > buffer.length){
				System.err.println("Error: Invalid data length.");
				return (short)0;
			}
			
			_data = new byte[shortMember[2] - INQUIRE_DATA_HEADER_LEN];
			System.arraycopy(buffer, offset + headLen, _data, 0, _data.length);
			return (short)(headLen + _data.length);
			
		}else{
			short headLen = super.sgmpDataToHost(buffer, offset);
			_data = new byte[shortMember[2] - INQUIRE_DATA_HEADER_LEN];
			System.arraycopy(buffer, offset + headLen, _data, 0, _data.length);
			return (short)(headLen + _data.length);
		}
	}
	public short getDataType(){
		return shortMember[3];
	}
		
	/**
	 * UINT8 values sit at the first byte, while every other type keeps a single byte at the last
	 * position of the buffer.
	 */
	public byte getByte(){
		return (getDataType() == CNM_T_DATA_UINT8)?_data[0]:_data[_data.length -1];
	}
	public boolean getBoolean(){
		boolean retData;
		if(getDataType() == CNM_T_DATA_UINT8)
			retData = _data[0] != 0x00;
		else
			retData = _data[_data.length - 1] != 0x00;		
		return retData;
	}
	public boolean getBoolean(boolean isSecurScri){
		return (isSecurScri)?(!getBoolean()):getBoolean();
	}
	/**
	 * Decodes big-endian: a two-byte buffer is right-aligned into four bytes, so {0x01, 0x02}
	 * becomes {0, 0, 1, 2} = 258, and a four-byte buffer is copied as is.
	 */
	public int getInt(){
		
		if(getDataType() == CNM_T_DATA_UINT8)
			return IntNum.get_int_32((byte)0x00,(byte)0x00, (byte)0x00, 
					_data[0]);

		
		byte[] b_data = new byte[4];
		System.arraycopy(_data, 0, b_data, ((_data.length == 2)?2:0), _data.length);
		
			return IntNum.get_int_32(b_data[0], b_data[1],
					b_data[2], b_data[3]);
		
	}
	/**
	 * UINT32 values are read as an IPv4 address, and BINARY values as a six-byte MAC. Anything
	 * else is text up to the first zero byte, or null if the first byte is zero, or the whole
	 * buffer if none is zero.
	 */
	public String getString(){
		if(getDataType() == CNM_T_DATA_UINT32){
			try{
				return IntNum.inet_address(_data).getHostAddress();
			}catch(UnknownHostException e){
				System.err.println("Error in parsing the ip address " + e.toString());
				return null;
			}
		}
		if(getDataType() == CNM_T_DATA_BINARY){
			return getBinary();
		}else{
			for(int i = 0; i < _data.length; i++){
				if(_data[i] == 0){
					if(i == 0)
						return null;
					else
						return new String(_data, 0, i);
				}
			}
		}
		return new String(_data);
	}
	public void setByte(byte data){
		if(getDataType() == CNM_T_DATA_UINT8){
			_data[0] = data;
			return;
		}		
		_data[_data.length - 1] = data;				
	}
	public void setIndex(byte index){
		_data[0] = index;
	}
	public void setInt(int data){
		if(getDataType() == CNM_T_DATA_UINT8){
			_data[0] = (byte)data;
			return;
		}		
		for(short i = 0 ; i < _data.length; i++)
			_data[i] = IntNum.getOctet_n(data, (short)(4 - _data.length + i));
		
	}
	/**
	 * UINT32 values are resolved through InetAddress.getByName and left unchanged if that fails;
	 * text is cut to the buffer size with no terminator added, so any remaining bytes keep their
	 * earlier contents.
	 */
	public void setString(String data){
		if(getDataType() == CNM_T_DATA_UINT32){
			try{
				System.arraycopy(InetAddress.getByName(data).getAddress(), 0, _data, 0, 4);
			}catch(UnknownHostException e){
				System.err.println("Error in parsing the ip address " + e.toString());
			}
		}else if(getDataType() == CNM_T_DATA_BINARY){
			setBinary(data);			
		}else{
			byte[] buffer = data.getBytes();
			System.arraycopy(buffer, 0, _data, 0, buffer.length < _data.length? buffer.length: _data.length);
		}
	}
	public void setBinary(String macAddr){	
		byte[] mac = MACConvert.string2MAC(macAddr);
		System.arraycopy(mac, 0, _data, 0, 6);		
	}
	public short getUnitType(){
		return shortMember[0];
	}
	public short getItemType(){
		return shortMember[1];
	}
	public void setData(byte[] data, int offset){
		System.arraycopy(data, 0, _data, offset, data.length);
	}
	public byte[] getData(int len, int offset){
		byte[] data = new byte[len];
		System.arraycopy(_data, offset, data, 0, len);
		return data;
	}
	
	public String getBinary(){
		byte[] buffer = new byte[6];
		System.arraycopy(_data, 0, buffer, 0, 6);
		return MACConvert.MAC2String(buffer, true);
	}
	
	/**
	 * Only the length field changes; the value buffer keeps its current size.
	 */
	public void setLength(int length){
		shortMember[2] = (short)(INQUIRE_DATA_HEADER_LEN + length);
	}
	public short getLength(){
		return shortMember[2];
	}	
	/**
	 * The unit type is widened to long before hex formatting, so a negative short prints as 16 hex
	 * digits.
	 */
	public String getDescription(){
		return "Inquire unit is " + Long.toHexString(getUnitType()) 
				+ "." + getItemType()
			 + " ,data type is " + getDataType() + " with value ";
	}
	
}
