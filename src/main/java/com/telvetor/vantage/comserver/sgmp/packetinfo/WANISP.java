/*
 * Fills the info item's base with a new ZwWanISPMapping through init, which the constructor calls.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ZwWanISPMapping;

public class WANISP extends InfoBase{
	public void init() {
		this.base = new ZwWanISPMapping();
	}
	public WANISP() {
		this.init();
	}
}
