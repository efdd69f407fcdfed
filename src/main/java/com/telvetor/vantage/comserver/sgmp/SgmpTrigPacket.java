/*
 * Builds trigger packets toward the agent from one SgmpTrigMessage; create sets the file type and
 * the head from the InfoItem flag and then serialises the packet.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

/**
 *
 * <p>Title: Vantage Connectetion Server 3</p>
 * <p>Description: SGMP Library</p>
 */
public class SgmpTrigPacket extends SgmpPacketBase
{

    public void initDataUnitArray()
    {

        dataUnit = new SgmpDataUnit[1];
        dataUnit[0] = new SgmpTrigMessage();
    }

    public SgmpTrigPacket()
    {
        super();
        initDataUnitArray();
    }

    public TransferData create(InfoItem infoItem, DynaData dynaData)
    {
        // Flag 0 gives file type 3 and restore type 6, flag 2 gives 4 and 5, and any other flag
        // gives 3 and 5; the restore type becomes initHead's last argument.
        int restoreType = 6;
        int localType = 3;
        if (infoItem.flag != 0)
        {
            restoreType = 5;
            if (infoItem.flag == 2)
            {
                localType = 4;
            }
        }

        ((SgmpTrigMessage)dataUnit[0]).setFileType((byte)localType);
        /* set head */
        initHead(dynaData, (byte)1,
                 (byte)4, (byte)restoreType);
        return new TransferData(TransferData.TO_AGENT, createComData( dynaData.agentIP));
    }
}
