/*
 * Static DHCP rule descriptor of 24 units built by LanDhcpSpec; without a setDeviceType override,
 * nUnit stays 24 for every agent type.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigLANStaticDHCPFormMapping;
import com.telvetor.vantage.comserver.sgmp.LanDhcpSpec;

public class LanDhcpRuleInfo extends InfoBase{

	public void init() {
		nUnit=24;
		handler = new LanDhcpSpec();
		base = new ConfigLANStaticDHCPFormMapping();
	}
	
	
    public LanDhcpRuleInfo() {
        super();
        init();
    }
}
