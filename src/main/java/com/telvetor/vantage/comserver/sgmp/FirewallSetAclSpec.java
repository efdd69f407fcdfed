/*
 * Builds a three-unit request under unit type 0x22. The units are a fixed version, the bean's
 * direction byte and a third 1024-byte unit that is left as created; replies are not mapped back
 * into the bean.
 */
package com.telvetor.vantage.comserver.sgmp;

import org.apache.commons.beanutils.DynaBean;

public class FirewallSetAclSpec extends SpecialHandlerBase{
	public static final short VERSION = 2;
	public static final short DATA_LEN = 1024;
	public FirewallSetAclSpec()
	{
		init();
	}

	public SgmpInquireDataUnit[] creatDataArray(DynaBean dynaBean , byte operation)
	{
		// The array is sized from nUnit, which init sets to 3 in the constructor, before
		// CreateArray fills the slots.
		inquire = new SgmpInquireDataUnit[nUnit];
		CreateArray();
		inquire[0].setInt(VERSION);
		// direction must be stored as a Byte, or the cast throws ClassCastException.
		inquire[1].setByte(((Byte)dynaBean.get("direction")).byteValue());
		return inquire;
	}
	
	public void init()
	{
		nUnit = 3;
		unitType = 0x22;
		itemType = new short[]{0x01, 0x02, 0x03};
		dataType = new short[]{0x02, 0x01, 0x06};
		dataLength = new short[]{0x02, 0x01, DATA_LEN};
	}
	
	public void creatDynaBean(DynaBean dynaBean , SgmpInquireDataUnit[] dataArray)
	{
	}
}
