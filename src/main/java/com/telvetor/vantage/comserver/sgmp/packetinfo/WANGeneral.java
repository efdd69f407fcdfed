/*
 * Fills the info item's base with a new ZwWanGeneralMapping, through init, which the constructor
 * calls.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ZwWanGeneralMapping;

public class WANGeneral extends InfoBase{
	public void init() {
		this.base = new ZwWanGeneralMapping();
	}
	public WANGeneral() {
		this.init();
	}
}
