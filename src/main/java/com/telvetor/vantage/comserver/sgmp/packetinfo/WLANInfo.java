/*
 * Init sets the base to a new ConfigWLANWirelessFormMapping, while the constructor alone sets the
 * handler to a WLanInfoSpec, so calling init again keeps the handler.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigWLANWirelessFormMapping;
import com.telvetor.vantage.comserver.sgmp.WLanInfoSpec;

public class WLANInfo extends InfoBase {
	public void init() {
		this.base = new ConfigWLANWirelessFormMapping();
	}
	public WLANInfo() {
		this.init();
		this.handler = new WLanInfoSpec();
	}
}
