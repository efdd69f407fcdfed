/*
 * Device mode descriptor whose DynaBean comes from DeviceModeMapping through InfoBase.getDynaBean.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.DeviceModeMapping;

public class DeviceModeInfo extends InfoBase {
    public void init() {
        base = new DeviceModeMapping() ;
    }

    public DeviceModeInfo() {
        super();
        init() ;
    }

}
