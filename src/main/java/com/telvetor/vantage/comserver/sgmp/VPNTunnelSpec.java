package com.telvetor.vantage.comserver.sgmp;

import org.apache.commons.beanutils.DynaBean;

public class VPNTunnelSpec extends SpecialHandlerBase {

   /**
     * @see com.telvetor.vantage.comserver.sgmp.SpecialHandlerBase#creatDataArray(DynaBean bean, byte)
     */
     public SgmpInquireDataUnit [] creatDataArray(DynaBean bean, byte gather){
        return null;
    }
    /**
     * @see com.telvetor.vantage.comserver.sgmp.SpecialHandlerBase#init()
     */
     public void init(){

    }
    /**
     * @see com.telvetor.vantage.comserver.sgmp.SpecialHandlerBase#creatDynaBean(DynaBean bean, SgmpInquireDataUnit [])
     */
     public void creatDynaBean(DynaBean bean, SgmpInquireDataUnit [] units){

    }

   /**
    * The unit and item types here (item 16, unit 1) are the reverse of those matched in
    * SgmpVPNTunnelInquirePacket.
    */
   public void CreateResponsDynaBean(DynaBean bean, SgmpDataUnit [] units){

        //get the entryNumber
        SgmpInquireDataUnit unit = null;
        for(int i = 0; i < units.length; i ++){
            unit = (SgmpInquireDataUnit)units[i];
            if((unit.getItemType() == 16)&&
                (unit.getUnitType() == 1)){
                //this is the entry number;
                break;
            }
            unit = null;
        }
        // With no match, unit is null and nothing is set.
        if(unit != null)
            bean.set("entryNumber", new Integer(unit.getInt()));
         
    }
  
    
}
