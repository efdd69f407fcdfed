/*
 * NAT address mapping descriptor whose unit count follows the device type.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.NatAddressMappingMapping;
import com.telvetor.vantage.comserver.sgmp.NATAddrMappingSpec;

public class NATAddrMapping extends InfoBase{
	public void init() {
		handler = new NATAddrMappingSpec();
		base = new NatAddressMappingMapping();
	}

	public NATAddrMapping() {
		super();
		init();
	}
	public void setDeviceType(short agentType) {
		if(handler!=null){
			handler.setAgentType(agentType);
			// Read after setAgentType so the handler's count for this agent type is used.
			nUnit=handler.getUnitNumber();
		}		
	}
	
}
