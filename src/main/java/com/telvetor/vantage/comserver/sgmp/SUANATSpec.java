/*
 * Exchanges SUA/NAT server settings as 2 + nUnit units under type 0x58. Unit 0 carries the table
 * number (item 9), unit 1 carries the default server as a 4-byte value (item 1), and each
 * remaining unit is a 44-byte server entry. setAgentType sets nUnit from the device type and must
 * precede creatDataArray. creatDynaBean reverses this layout, while CreateResponsDynaBean picks
 * out only the table number.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.info.NatSuaServerSub;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class SUANATSpec extends SpecialHandlerBase{
	
	public SUANATSpec()
	{
		init();
	}

	public void setAgentType(short type)
	{
		nUnit = SgmpDeviceParam.getSUANumber(type);
	}
	
	public SgmpInquireDataUnit[] creatDataArray(DynaBean dynaBean , byte operation)
	{
		// The header units come first. CreateArray fills the separate inquire array, which is
		// copied in at offset 2 on both return paths.
		SgmpInquireDataUnit[] dataArray = new SgmpInquireDataUnit[2+nUnit];
		dataArray[0] = new SgmpInquireDataUnit((short)0x58, (short)0x09, (short)0x01, (short)0x01);
		dataArray[1] = new SgmpInquireDataUnit((short)0x58, (short)0x01, (short)0x03, (short)0x04);
		// tabNo is required even for GET, and a missing value throws NullPointerException.
		dataArray[0].setByte(((Integer)dynaBean.get("tabNo")).byteValue());
		inquire = new SgmpInquireDataUnit[nUnit];
		CreateArray(operation, 1);
		if(operation == InfoItem.GET)
		{
			System.arraycopy(inquire, 0, dataArray, 2, inquire.length);
			return dataArray;
		}
		dataArray[1].setString((String)dynaBean.get("defaultServer"));
		Collection collection = (Collection)dynaBean.get("suaServer"); 
		// A null server list is treated as empty, so only the header units carry data.
		if(collection == null) collection = new Vector();
		Object array[] = collection.toArray();
		try
		{
			for(byte j=0 ; j< array.length ; ++j)
			{
				DynaBean element = (DynaBean)array[j];
				// Server unit layout: active flag at byte 2, a name of up to 32 bytes at 4, start
				// and end ports at 36 and 38 (high byte first), and the IPv4 address at 40.
				inquire[j].setIndex(((Integer)element.get("idx")).byteValue());
				Object tmp;
				if ((tmp = element.get("active")) != null)
					inquire[j]._data[2] = ((Boolean)tmp).booleanValue() ? (byte)1 : (byte)0;
				if ((tmp = element.get("name")) != null) {
					byte[] b = ((String)tmp).getBytes();
					// Names longer than 32 bytes are cut; shorter ones leave the rest of the field
					// untouched.
					System.arraycopy(b, 0, inquire[j]._data, 4, Math.min(b.length, 32));
				}
				if ((tmp = element.get("startPort")) != null){
					short port = ((Integer)tmp).shortValue();
					inquire[j]._data[36] = IntNum.getHigh_8(port);
					inquire[j]._data[37] = IntNum.getLow_8(port);
				}
				if ((tmp = element.get("endPort")) != null){
					short port = ((Integer)tmp).shortValue();
					inquire[j]._data[38] = IntNum.getHigh_8(port);
					inquire[j]._data[39] = IntNum.getLow_8(port);
				}
				if((tmp = element.get("serverIP")) != null) {
					System.arraycopy(InetAddress.getByName((String)tmp).getAddress(), 0, inquire[j]._data, 40, 4);
				}
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return null;
		}
		System.arraycopy(inquire, 0, dataArray, 2, inquire.length);
		return dataArray;
	}
	
	public void init()
	{
		unitType = 0x58;
		itemType = new short[]{0x08};
		dataType = new short[]{0x05};
		dataLength = new short[]{0x2c};
	}
	
	public void creatDynaBean(DynaBean dynaBean , SgmpInquireDataUnit[] dataArray)
	{
		short position = getPosition((short)0x58, (short)0x09, dataArray);
		if(position != -1){
			dynaBean.set("tabNo", new Integer(dataArray[position].getByte()));
			// The header units are nulled in the caller's array, so the loop below treats every
			// remaining unit as a server.
			dataArray[position] = null;
		}
		
		position = getPosition((short)0x58, (short)0x01, dataArray);
		if(position != -1){
			dynaBean.set("defaultServer", dataArray[position].getString());
			dataArray[position] = null;
		}
		
		Collection collection = new Vector();
		try {
			for(int i=0 ; i< dataArray.length ; i++)
			{
				if(dataArray[i] != null){
					DynaBean dbSua = new NatSuaServerSub().getInstance();
					dbSua.set("idx", new Integer(dataArray[i]._data[0]));
					// Any value other than exactly 1 reads as inactive.
					dbSua.set("active", new Boolean(dataArray[i]._data[2] == 1));
					byte[] b = new byte[32];
					System.arraycopy(dataArray[i]._data, 4, b, 0, 32);
					dbSua.set("name", new String(b));
					dbSua.set("startPort", new Integer(IntNum.get_int_32(IntNum.get_short_16(dataArray[i]._data[36], dataArray[i]._data[37]))));
					dbSua.set("endPort", new Integer(IntNum.get_int_32(IntNum.get_short_16(dataArray[i]._data[38], dataArray[i]._data[39]))));
					dbSua.set("serverIP", IntNum.inet_address(IntNum.get_int_32(dataArray[i]._data[40], dataArray[i]._data[41], dataArray[i]._data[42], dataArray[i]._data[43])).getHostAddress());
					collection.add(dbSua);
				}
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		dynaBean.set("suaServer", collection);
	}
	
	public void CreateResponsDynaBean(DynaBean dynaBean , SgmpDataUnit[] dataArray)
	{
		System.out.println("Creating Response DB For SUA Server.");
		short position = getPosition((short)0x58, (short)0x09, dataArray);
		if(position == -1) return;
		// Unlike creatDynaBean, the response path maps only tabNo, and it returns quietly when
		// that unit is absent.
		dynaBean.set("tabNo", new Integer(((SgmpInquireDataUnit)dataArray[position]).getByte()));
	}
	
	public int getSize()
	{
		// Adds 22 to the inherited size; for example, a base of 100 gives 122.
		return 20+super.getSize()+2;
	}
}
