/*
 * Log setting descriptor; LogSettingMapping supplies the DynaBean and no units or handler are
 * defined.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.LogSettingMapping;

public class LogSettingInfo extends InfoBase{
    public void init() {
        base = new LogSettingMapping();
    }
    
    public LogSettingInfo() {
        super();
        init();
    }
    
 
}
