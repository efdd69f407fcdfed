/*
 * Bridge RSTP descriptor; only BridgeRSTPFormMapping is set, with no handler and no unit layout.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.BridgeRSTPFormMapping;

public class DeviceBridgeRSTPInfo extends InfoBase {
    public void init() {
        base = new BridgeRSTPFormMapping() ;
    }

    public DeviceBridgeRSTPInfo() {
        super();
        init();
    }
}
