/*
 * Descriptor for ADSL monitoring data, built by AdslMonitorSpec and mapped through
 * ADSLMonitoringMapping.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ADSLMonitoringMapping;
import com.telvetor.vantage.comserver.sgmp.AdslMonitorSpec;

public class ADSLMonitorInfo extends InfoBase{
    public void init() {
        handler = new AdslMonitorSpec();
        base = new ADSLMonitoringMapping ();
    }

    public ADSLMonitorInfo() {
        super();
        // Reruns init after InfoBase's constructor did, replacing both objects.
        init();
    }
}
