/*
 * Static route descriptor whose unit count comes from StaticRouteSpec per device type.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ZwStaticRouteMapping;
import com.telvetor.vantage.comserver.sgmp.StaticRouteSpec;

public class StaticRoute extends InfoBase{
	public void init() {
        base = new ZwStaticRouteMapping();
    }

	public StaticRoute() {
		super();
		init();
		// Set after both init calls; setDeviceType copies the handler's count for the agent type
		// into nUnit.
		handler = new StaticRouteSpec();
	}
	public void setDeviceType(short agentType) {
		if(handler!=null){
			handler.setAgentType(agentType);
			nUnit=handler.getUnitNumber();
		}		
	}
}
