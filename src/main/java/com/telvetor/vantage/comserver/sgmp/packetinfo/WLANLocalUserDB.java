/*
 * Init sets a unit count of 128, a WLanLocalUserDBSpec handler and a
 * ConfigWLANLocalUserDatabaseFormMapping base, so calling init again resets all three.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigWLANLocalUserDatabaseFormMapping;
import com.telvetor.vantage.comserver.sgmp.WLanLocalUserDBSpec;

public class WLANLocalUserDB extends InfoBase {
	public void init() {
		this.nUnit = 128;
		this.handler = new WLanLocalUserDBSpec();
		this.base = new ConfigWLANLocalUserDatabaseFormMapping();
	}
	public WLANLocalUserDB() {
		this.init();
	}
}
