/*
 * Descriptor backed only by AdslWanAdBakMapping, with no handler or unit layout.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.AdslWanAdBakMapping;

public class PreWanAdBack extends InfoBase{

	public void init() {
		base = new AdslWanAdBakMapping();
	}

	public PreWanAdBack() {
		super();
		init();
	}

}
