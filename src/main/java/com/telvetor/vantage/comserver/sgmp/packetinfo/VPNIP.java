/*
 * Fills the info item's base with a new ConfigLANVPNIPFormMapping, through init, which the
 * constructor calls.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigLANVPNIPFormMapping;

public class VPNIP extends InfoBase{
	public VPNIP() {
		this.init();
	}
	public void init() {
		this.base = new ConfigLANVPNIPFormMapping();
	}
}
