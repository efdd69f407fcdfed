/*
 * NAT type descriptor with only AdslNATTypeMapping set.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.AdslNATTypeMapping;

public class NATType extends InfoBase{
	public void init() {
		base = new AdslNATTypeMapping();
	}
	
	public NATType() {
		super();
		init();
	}
}
