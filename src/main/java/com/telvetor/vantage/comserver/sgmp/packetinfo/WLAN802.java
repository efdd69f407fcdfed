/*
 * Fills the info item's base with a new ConfigWLAN802FormMapping, through init, which the
 * constructor calls.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigWLAN802FormMapping;

public class WLAN802 extends InfoBase{
	public void init() {
		this.base = new ConfigWLAN802FormMapping();
	}
	public WLAN802() {
		this.init();
	}
}
