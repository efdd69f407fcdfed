/*
 * Time setting descriptor that sets only the field mapping, leaving setDeviceType a no-op since
 * handler is null.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigGeneralTimeSettingFormMapping;

public class GeneralTimeSetting extends InfoBase{
    public void init() {
        base = new ConfigGeneralTimeSettingFormMapping();
    }

    public GeneralTimeSetting() {
        super();
        init();
    }
}
