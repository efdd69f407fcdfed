/*
 * A packet type whose create override returns null for every request, so it yields no data to send
 * to the agent.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

public class SgmpV2FragPacket extends SgmpPacketBase {

    public SgmpV2FragPacket() {

    }

   public TransferData create(InfoItem info, DynaData param){
        return null;
    }
}
