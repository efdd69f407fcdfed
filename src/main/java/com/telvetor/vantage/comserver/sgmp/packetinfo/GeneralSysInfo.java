/*
 * General system settings descriptor; its bean comes from ConfigGeneralSystemFormMapping and no
 * handler is set.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigGeneralSystemFormMapping;

public class GeneralSysInfo extends InfoBase{
	  public void init() {
	      base = new ConfigGeneralSystemFormMapping();
	  }

	  public GeneralSysInfo() {
	      super();
	      init();
	  }
}
