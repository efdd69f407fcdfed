/*
 * Moves a WLAN MAC filter list between a DynaBean and SGMP inquire units, two units per address.
 * setAgentType sets nUnit, which sizes the array that creatDataArray builds; creatDynaBean reads
 * each pair's address back under the same macFilterAddress key.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class WLanMacFilterSpec extends SpecialHandlerBase{
    
	public WLanMacFilterSpec() {
		init() ;
    }
    
    public SgmpInquireDataUnit[] creatDataArray(DynaBean d, byte flag) {
      inquire = new SgmpInquireDataUnit[nUnit];
      CreateArray(flag);
      
      if (flag == InfoItem.GET) return inquire;
      
      // each MAC address takes an index unit followed by a binary unit
      int currentCount=1;

      Object[] oObject =((Collection)d.get("macFilterAddress")).toArray();
      int oLen = oObject.length;

      // Only whole pairs fit: with nUnit 8 and 5 addresses, 10 exceeds 8, so 4 addresses are
      // written.
      int num = (oLen * 2 > nUnit) ? nUnit / 2 : oLen;
      for(byte ii =0;ii<num;ii++){
        // A null address leaves its pair unfilled, yet currentCount still advances by two.
        if(oObject[ii]!=null){
          inquire[currentCount-1].setIndex(ii);
          inquire[currentCount].setBinary((String)oObject[ii]);
        }
        currentCount = currentCount + 2;
      }
      return inquire;
    }

    public void init() {
        unitType   =0x35;
        itemType   =new short[]{3,4};
        dataType   =new short[]{1,6};
        dataLength =new short[]{1,8};
    }

    public void creatDynaBean(DynaBean d, SgmpInquireDataUnit[] inquire) {
     
      Collection oCollection = new Vector();
      // Steps by two, one index unit and one address unit per entry.
      for (int i = 0; i < inquire.length; i=i+itemType.length) {
                      oCollection.add(inquire[i+1].getBinary());
      }
      d.set("macFilterAddress", oCollection);
    }

    public void setAgentType(short agentType) {
        nUnit = SgmpDeviceParam.getMacFilter(agentType);
    }
}
