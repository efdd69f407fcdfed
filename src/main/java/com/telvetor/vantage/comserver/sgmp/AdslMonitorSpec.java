/*
 * Maps the string value of the first returned unit into bean property "field1" on both the inquiry
 * and the response paths; requests go out as the inherited inquire array stands.
 */
package com.telvetor.vantage.comserver.sgmp;

import org.apache.commons.beanutils.DynaBean;

public class AdslMonitorSpec extends SpecialHandlerBase{
	public AdslMonitorSpec()
	{
		nUnit = 1;
	}

	public SgmpInquireDataUnit[] creatDataArray(DynaBean dynaBean , byte operation)
	{
		return inquire;
	}
	
	public void init()
	{
		
	}
	
	public void creatDynaBean(DynaBean dynaBean , SgmpInquireDataUnit[] dataArray)
	{
		dynaBean.set("field1", dataArray[0].getString());
	}
	
	public void CreateResponsDynaBean(DynaBean dynaBean , SgmpInquireDataUnit[] dataArray)
	{
		dynaBean.set("field1", dataArray[0].getString());
	}

}
