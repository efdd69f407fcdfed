/*
 * Builds a single 18-byte request unit (type 0x87, item 1, data type 6). It holds the bean's
 * number at byte 1 and eight fixed reset-category codes at the odd offsets 3 through 17; no reply
 * data is mapped back.
 */
package com.telvetor.vantage.comserver.sgmp;

import org.apache.commons.beanutils.DynaBean;

public class ResetSpec extends SpecialHandlerBase{
	private static final byte CNM_SPT_RESET_GENERAL =  0xa;
	private static final byte CNM_SPT_RESET_LAN = 0x14;
	private static final byte CNM_SPT_RESET_WLAN = 0x1e;
	private static final byte CNM_SPT_RESET_NAT = 0x28;
	private static final byte CNM_SPT_RESET_STATIC_ROUTE = 0x32;
	private static final byte CNM_SPT_RESET_FIREWALL = 0x3c;
	private static final byte CNM_SPT_RESET_VPN = 0x46;
	private static final byte CNM_SPT_RESET_LOG_SETTINGS = 0x50;
	
	public SgmpInquireDataUnit[] creatDataArray(DynaBean dynaBean , byte operation)
	{
		// The unit is built directly rather than from the type tables, which init leaves unset, so
		// no constructor setup is needed.
		inquire = new SgmpInquireDataUnit[1];
		inquire[0] = new SgmpInquireDataUnit((short)0x87, (short)0x01, (short)0x06, (short)18); 
		// number must be an Integer, and only its low byte is sent; for example, 258 becomes 2.
		inquire[0].setByte(((Integer)dynaBean.get("number")).byteValue(), 1);
		inquire[0].setByte(CNM_SPT_RESET_GENERAL, 3);
		inquire[0].setByte(CNM_SPT_RESET_LAN, 5);
		inquire[0].setByte(CNM_SPT_RESET_WLAN, 7);
		inquire[0].setByte(CNM_SPT_RESET_NAT, 9);
		inquire[0].setByte(CNM_SPT_RESET_STATIC_ROUTE, 11);
		inquire[0].setByte(CNM_SPT_RESET_FIREWALL, 13);
		inquire[0].setByte(CNM_SPT_RESET_VPN, 15);
		inquire[0].setByte(CNM_SPT_RESET_LOG_SETTINGS, 17);
		return inquire;
	}
	
	public void init(){}
	
	public void creatDynaBean(DynaBean dynaBean , SgmpInquireDataUnit[] dataArray)
	{
	}
}
