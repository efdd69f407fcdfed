/*
 * LAN IP alias descriptor that only sets ConfigLANStaticIPAliasFormMapping, the mapping
 * DMZIPAliasInfo also uses.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigLANStaticIPAliasFormMapping;

public class LanIPAliasInfo extends InfoBase{
	
  public LanIPAliasInfo(){
	  super();
	  init();
  }
  
	public void init() {
		base = new ConfigLANStaticIPAliasFormMapping();
	}

}
