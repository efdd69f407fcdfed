/*
 * DMZ settings descriptor that sets only its field mapping, so unit arrays stay null and nUnit
 * zero.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigDMZFormMapping;

public class DMZInfo extends InfoBase{
	
  public DMZInfo(){
	  super();
	  init();
  }
  
	public void init() {
		base = new ConfigDMZFormMapping();
	}
}
