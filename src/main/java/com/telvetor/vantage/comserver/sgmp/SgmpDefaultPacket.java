/*
 * Builds an outgoing request from an InfoItem definition and a DynaData request. It loads the
 * definition into infoBase and records the device type. It then fills dataUnit with inquire units
 * from the definition's arrays, adding any further units supplied by the handler. Finally it
 * writes the header and wraps the encoded bytes in a TransferData bound for the agent. It returns
 * null if initInfoBase fails.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

public class SgmpDefaultPacket extends SgmpPacketBase {

    public SgmpDefaultPacket() {
    }

    public TransferData create(InfoItem sgmpDefinition, DynaData comData) {

        if (initInfoBase(sgmpDefinition) == false) {
            return null;
        }

        // Only the low 16 bits of sgType are kept as the device type. It is stored in infoBase
        // before the unit count is read.
        short devType = IntNum.getLow_16(comData.sgType);

        infoBase.setDeviceType(devType);

        byte unitNumber = infoBase.getUnitNumber();// byte of length in sgmp head

        // The array is sized by the header's unit count; slots not filled below stay null.
        dataUnit = new SgmpInquireDataUnit[unitNumber];

        int dataNumber = 0;

        if (infoBase.dataType != null) {
            dataNumber = infoBase.dataType.length;
        }

        // For any flag other than SET, one inquire unit is built per dataType entry, using the
        // parallel itemType, dataType and dataLength arrays at the same index.
        if (sgmpDefinition.flag != InfoItem.SET) {
            for (int i = 0; i < dataNumber; i++) {
                dataUnit[i] = new SgmpInquireDataUnit(infoBase.getUnitType(i), infoBase.itemType[i],
                        infoBase.dataType[i], infoBase.dataLength[i]);
            }
        }

        // When the definition describes fewer units than the header count, the handler builds the
        // rest from dynaBean. They are copied in after the fixed ones, and arraycopy throws if
        // they do not fit the remaining slots.
        if (dataNumber < unitNumber && infoBase.handler != null) {
            SgmpInquireDataUnit[] additionItem = infoBase.handler
                    .creatDataArray(comData.dynaBean, sgmpDefinition.flag);

            System.arraycopy(additionItem, 0, dataUnit, dataNumber,
                    additionItem.length);

        }

        // GET selects packet type 0x09; every other flag, SET included, selects 0x0a.
        byte packetType = (sgmpDefinition.flag == InfoItem.GET) ? (byte) 0x09 : (byte) 0x0a;
        initHead(unitNumber, packetType, devType, comData);
        return new TransferData(TransferData.TO_AGENT, createComData(comData.agentIP));
    }

}
