/*
 * Converts a bean's static DHCP rule list to and from SGMP units under type 0x02, three units per
 * rule: an index byte, an 8-byte MAC and a 4-byte IP. setAgentType must run before creatDataArray,
 * because the device's rule count sets the array size.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.info.DhcpRule;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class LanDhcpSpec extends SpecialHandlerBase{
	private byte	number;
	public LanDhcpSpec()
	{
		init();
	}
	
	/**
	 * number comes from the device type; for example, 8 rules give nUnit = 3 * 8 = 24.
	 */
	public void setAgentType(short type)
	{
		number = SgmpDeviceParam.getDHCPNumber(type);
		nUnit = dataType.length * number;
	}
	
	public SgmpInquireDataUnit[] creatDataArray(DynaBean dynaBean , byte operation)
	{
		inquire = new SgmpInquireDataUnit[nUnit];
		CreateArray(operation);
		if(operation == InfoItem.GET)
			return inquire;
		// Reached only for non-GET operations; staticDhcpRules must be a Collection of DynaBeans.
		Object array[] = ((Collection)dynaBean.get("staticDhcpRules")).toArray();
		int iUnit= 0;
		// Clamps the count to the device limit: 10 rules with number 8 write only the first 8.
		int length = array.length > number ? number: array.length;
		// each rule occupies three units: index, MAC address, IP address
		for(byte i=0 ; i< length; ++i)
		{
			DynaBean element = (DynaBean)array[i];
			inquire[iUnit].setByte(i);
			Object tmp = element.get("macAddress");
			if(tmp !=null)
				inquire[iUnit+1].setBinary((String)tmp);
			tmp = element.get("ipAddress");
			if(tmp !=null)
				inquire[iUnit+2].setString((String)tmp);
			iUnit += 3;
		}
		return inquire;
	}
	
	public void init()
	{
		unitType = 0x02;
		itemType = new short[]{0x1D, 0x1E, 0x1F};
		dataType = new short[]{0x01, 0x06, 0x03};
		dataLength = new short[]{0x01, 0x08, 0x04};
	}
	
	public void creatDynaBean(DynaBean dynaBean , SgmpInquireDataUnit[] dataArray)
	{
		Collection rules = new Vector();
		// Steps three units at a time, so the dataArray length should be a multiple of 3; the
		// index unit at i is not read back.
		for(int i=0 ; i< dataArray.length ; i+=itemType.length)
		{
			DynaBean element = new DhcpRule().getInstance();
			element.set("ipAddress", dataArray[i+2].getString());
			element.set("macAddress", dataArray[i+1].getBinary());
			rules.add(element);
		}
		dynaBean.set("staticDhcpRules", rules);
	}
}
