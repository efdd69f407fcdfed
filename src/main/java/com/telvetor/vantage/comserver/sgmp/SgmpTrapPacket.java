/*
 * Trap packet whose data units are a trap message followed by a keep-alive unit. The head-taking
 * constructor stores the head directly and marks the packet TIMESTAMP_INFO. Neither constructor
 * calls initDataUnitArray, and create, parse and createMessage return null or 0.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;

/**
 *
 * <p>Title: com.telvetor.vantage.comserver.stmplib</p>
 * <p>Description: Class SgmpTrapPacket</p>
 */
public class SgmpTrapPacket extends SgmpPacketBase {

    public SgmpTrapPacket(SgmpHead sgmpHead) {
        this.sgmpHead = sgmpHead;
		flag = TIMESTAMP_INFO;
    }

	public SgmpTrapPacket(){}

    public short createMessage(byte[] message){
        return 0;
    }

    public TransferData create(InfoItem infoItem, DynaData dynaData){
        return null;
    }

    public TransferData parse( InetAddress addr){
        return null;
    }

    public void initDataUnitArray(){
    	dataUnit = new SgmpDataUnit[2];
    	dataUnit[0] = new SgmpTrapMessage();
    	dataUnit[1] = new SgmpKeepAliveUnit();
    }
}
