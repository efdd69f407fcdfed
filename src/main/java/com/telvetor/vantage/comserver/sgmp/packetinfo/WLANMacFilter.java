/*
 * Init fills the unit, item, data type and length arrays and the base, and the constructor then
 * adds a WLanMacFilterSpec handler. The unit count is only set once setDeviceType is called with
 * that handler in place.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigWLANMACFilterFormMapping;
import com.telvetor.vantage.comserver.sgmp.WLanMacFilterSpec;

public class WLANMacFilter extends InfoBase {
	public void init() {
		this.unitType = new short[]{0x35};
		this.itemType = new short[]{1, 2};
		this.dataType = new short[]{1, 1};
		this.dataLength = new short[]{1 , 1};
		this.base = new ConfigWLANMACFilterFormMapping();
	}
	//在这里决定住设备的类型
	public void setDeviceType(short dt) {
		// With no handler this does nothing; otherwise the unit count becomes two plus the
		// handler's count for the given agent type, so a handler count of 3 gives nUnit 5.
		if (this.handler != null) {
		    this.handler.setAgentType(dt);
		    int unitAdd = this.handler.getUnitNumber();
		    this.nUnit = 2 + unitAdd;	
		}
	}
	
	public WLANMacFilter() {
		this.init();
		this.handler = new WLanMacFilterSpec();
	}
}
