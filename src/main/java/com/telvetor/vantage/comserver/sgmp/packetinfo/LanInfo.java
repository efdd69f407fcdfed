/*
 * LAN IP settings descriptor with just a field mapping.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigLANIPFormMapping;

public class LanInfo extends InfoBase{
	public void init() {
		base = new ConfigLANIPFormMapping();
	}

	public LanInfo() {
		super();
		init();
	}
        
}
