/*
 * Ten-unit DMZ IP alias descriptor that reuses the LAN static IP alias field mapping.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigLANStaticIPAliasFormMapping;

public class DMZIPAliasInfo extends InfoBase{
	
  public DMZIPAliasInfo(){
	  super();
	  init();
  }
  
	public void init() {
		unitType = new short[]{(short) 0x85};
		nUnit = 10;
		// Parallel by index: item 9 has data type 3 and length 4, item 11 has type 1 and length 1.
		itemType   =new short[]{8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
		dataType   =new short[]{1,3,3,1,1,1,3,3,1,1};
		dataLength =new short[]{1,4,4,1,1,1,4,4,1,1};
		base = new ConfigLANStaticIPAliasFormMapping();
	}


}
