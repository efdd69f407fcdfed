/*
 * Through init, which the constructor calls, sets both the base to a new VPNTunnelMapping and the
 * handler to a new VPNTunnelSpec.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.VPNTunnelMapping;
import com.telvetor.vantage.comserver.sgmp.VPNTunnelSpec;

public class VPNTunnelInfo extends InfoBase {
	public VPNTunnelInfo() {
		this.init();
	}
	public void init() {
		this.base = new VPNTunnelMapping();
		this.handler = new VPNTunnelSpec();
	}
}
