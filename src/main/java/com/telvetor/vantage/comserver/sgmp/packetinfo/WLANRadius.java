/*
 * Fills the info item's base with a new ConfigWLANRADIUSFormMapping, through init, which the
 * constructor calls.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigWLANRADIUSFormMapping;

public class WLANRadius extends InfoBase {
	public void init() {
		this.base = new ConfigWLANRADIUSFormMapping();
	}
	public WLANRadius() {
		this.init();
	}
}
