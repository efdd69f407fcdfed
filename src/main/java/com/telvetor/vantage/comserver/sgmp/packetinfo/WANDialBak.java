/*
 * Fills the info item's base with a new ZwWanDialBakMapping, through init, which the constructor
 * calls.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ZwWanDialBakMapping;

public class WANDialBak extends InfoBase{
	public void init() {
		this.base = new ZwWanDialBakMapping();
	}
	public WANDialBak() {
		this.init();
	}
}
