/*
 * Fills the info item's base with a new ZwWanIPMapping, through init, which the constructor calls.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ZwWanIPMapping;

public class WANIP extends InfoBase{
	public void init() {
		this.base = new ZwWanIPMapping();
	}
	public WANIP() {
		this.init();
	}
}
