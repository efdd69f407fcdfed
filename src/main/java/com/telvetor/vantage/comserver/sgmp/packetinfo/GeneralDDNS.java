/*
 * General DDNS settings descriptor backed solely by ConfigGeneralDDNSFormMapping, with no handler.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigGeneralDDNSFormMapping;

public class GeneralDDNS extends InfoBase {
	
	public void init() {
		base = new ConfigGeneralDDNSFormMapping();
	}

	public GeneralDDNS() {
		super();
		init();
	}

	
}
