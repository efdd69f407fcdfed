/*
 * NAT SUA server descriptor with SUANATSpec as handler, set in the constructor.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.NatSuaServerMapping;
import com.telvetor.vantage.comserver.sgmp.SUANATSpec;

public class NATSUA extends InfoBase{

	public void init() {
		base = new NatSuaServerMapping();
	}

	public NATSUA() {
		super();
		handler = new SUANATSpec();
		init();
	}
	public void setDeviceType(short agentType) {
		if(handler!=null){
			handler.setAgentType(agentType);
			// Two units on top of the handler's count, e.g. 10 gives 12.
			nUnit=2+handler.getUnitNumber();
		}
	}

}
