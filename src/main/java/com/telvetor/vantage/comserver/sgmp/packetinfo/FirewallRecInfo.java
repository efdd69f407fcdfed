/*
 * Firewall record descriptor that only supplies FirewallRecordMapping for its DynaBean; nUnit
 * stays zero.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.FirewallRecordMapping;

public class FirewallRecInfo extends InfoBase{
	
    public void init() {
        base = new FirewallRecordMapping();
    }
    
    public FirewallRecInfo() {
        super();
        init();
    }
}
