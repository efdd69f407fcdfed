/*
 * NAT trigger port descriptor with a fixed 12 units, built by NatTrigPortSpec; setDeviceType is
 * inherited, so the count never changes.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ZwNatTrigerPortMapping;
import com.telvetor.vantage.comserver.sgmp.NatTrigPortSpec;

public class NATTrigPort extends InfoBase{
	public void init() {
        nUnit=12;
		base = new ZwNatTrigerPortMapping();
		handler = new NatTrigPortSpec();
	}

	public NATTrigPort() {
		super();
		init();
	}
}
