/*
 * Fills the info item's base with a new VPNDialupMapping, through init, which the constructor
 * calls.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.VPNDialupMapping;

public class VPNDialupInfo extends InfoBase {
	public void init() {
		this.base = new VPNDialupMapping();
	}
	public VPNDialupInfo() {
		this.init();
	}
}
