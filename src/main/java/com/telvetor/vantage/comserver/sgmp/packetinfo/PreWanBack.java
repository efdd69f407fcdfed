/*
 * WAN backup descriptor backed only by AdslWanBackupMapping; nUnit stays zero.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.AdslWanBackupMapping;

public class PreWanBack extends InfoBase{

	public void init() {
		base = new AdslWanBackupMapping();
	}
	
	public PreWanBack() {
		super();
		init();
	}
}
