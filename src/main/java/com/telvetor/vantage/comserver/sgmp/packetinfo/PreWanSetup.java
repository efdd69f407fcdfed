/*
 * WAN setup descriptor that sets only AdslWanSetupMapping.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.AdslWanSetupMapping;

public class PreWanSetup extends InfoBase{
	public void init() {
		base = new AdslWanSetupMapping();
	}

	public PreWanSetup() {
		super();
		init();
	}
}
