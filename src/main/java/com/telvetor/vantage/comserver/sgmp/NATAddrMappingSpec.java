/*
 * Translates NAT address-mapping entries between bean collections and SGMP units of type 0x59, one
 * 22-byte unit per mapping. Within each unit the index is read from byte 0, the type sits at byte
 * 2, the local start and end IPv4 addresses at 4 and 8, the global start and end at 12 and 16, and
 * the server-map set at 20. setAgentType sizes the array from the device's mapping count and must
 * be called before creatDataArray.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.info.NatAddrMappingSub;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class NATAddrMappingSpec extends SpecialHandlerBase{
	public NATAddrMappingSpec()
	{
		init();
	}
	
	public void setAgentType(short type)
	{
		// One unit holds one mapping, so this count caps how many entries a SET can carry.
		nUnit = SgmpDeviceParam.getMappingNumber(type);
	}

	public SgmpInquireDataUnit[] creatDataArray(DynaBean dynaBean , byte operation)
	{
		inquire = new SgmpInquireDataUnit[nUnit];
		CreateArray(operation);
		if(operation == InfoItem.GET)
			return inquire;
		// For a SET, element j fills unit j, so more elements than nUnit throw
		// ArrayIndexOutOfBoundsException. A null property leaves its bytes untouched here.
		Object array[] = ((Collection)dynaBean.get("addrMapping")).toArray();
		Object tmp = null;
		try
		{
			for(byte j=0 ; j< array.length ; ++j)
			{
				DynaBean element = (DynaBean)array[j];
				if(element.get("idx") != null)
					inquire[j].setIndex(((Integer)element.get("idx")).byteValue());
				if ((tmp = element.get("type")) != null)
					inquire[j]._data[2] = ((Byte)tmp).byteValue();
				if((tmp = element.get("localstartIP")) != null) {
					// getByName on dotted text yields the four address bytes without a lookup,
					// while a hostname triggers one. If that lookup fails, the whole request
					// returns null.
					System.arraycopy(InetAddress.getByName((String)tmp).getAddress(), 0, inquire[j]._data, 4, 4);
				}
				if((tmp = element.get("localendIP")) != null) {
					System.arraycopy(InetAddress.getByName((String)tmp).getAddress(), 0, inquire[j]._data, 8, 4);
				}
				if((tmp = element.get("globalstartIP")) != null) {
					System.arraycopy(InetAddress.getByName((String)tmp).getAddress(), 0, inquire[j]._data, 12, 4);
				}
				if((tmp = element.get("globalendIP")) != null) {
					System.arraycopy(InetAddress.getByName((String)tmp).getAddress(), 0, inquire[j]._data, 16, 4);
				}
				if ((tmp = element.get("servermapset")) != null)
					inquire[j]._data[20] = ((Byte)tmp).byteValue();
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return null;
		}
		return inquire;

	}
	
	public void init()
	{
		unitType = 0x59;
		itemType = new short[]{0x08};
		dataType = new short[]{0x05};
		dataLength = new short[]{0x16};
	}
	
	public void creatDynaBean(DynaBean dynaBean , SgmpInquireDataUnit[] dataArray)
	{
		Collection collection = new Vector();
		try {
			for(int i=0 ; i< dataArray.length ; i+=itemType.length)
			{
				DynaBean dbMapping = new NatAddrMappingSub().getInstance();
				// Java bytes are signed, so an index byte of 0x80 or more becomes a negative
				// Integer.
				dbMapping.set("idx", new Integer(dataArray[i]._data[0]));
				dbMapping.set("servermapset", new Byte(dataArray[i]._data[20]));
				dbMapping.set("type", new Byte(dataArray[i]._data[2]));
				// Rebuilds each address from the same four bytes creatDataArray wrote, passing
				// them through IntNum to get dotted text.
				dbMapping.set("localstartIP", IntNum.inet_address(IntNum.get_int_32(dataArray[i]._data[4], dataArray[i]._data[5], dataArray[i]._data[6], dataArray[i]._data[7])).getHostAddress());
				dbMapping.set("localendIP", IntNum.inet_address(IntNum.get_int_32(dataArray[i]._data[8], dataArray[i]._data[9], dataArray[i]._data[10], dataArray[i]._data[11])).getHostAddress());
				dbMapping.set("globalstartIP", IntNum.inet_address(IntNum.get_int_32(dataArray[i]._data[12], dataArray[i]._data[13], dataArray[i]._data[14], dataArray[i]._data[15])).getHostAddress());
				dbMapping.set("globalendIP", IntNum.inet_address(IntNum.get_int_32(dataArray[i]._data[16], dataArray[i]._data[17], dataArray[i]._data[18], dataArray[i]._data[19])).getHostAddress());

				collection.add(dbMapping);
			}
		} catch (UnknownHostException e) {
			// An UnknownHostException stops the loop, but the mappings read so far are still
			// stored below.
			e.printStackTrace();
		}
		dynaBean.set("addrMapping", collection);
	}
}
