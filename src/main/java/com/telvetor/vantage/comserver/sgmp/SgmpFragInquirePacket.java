/*
 * Fragment inquiry packet that sizes its data unit array from the head's unit count and reads the
 * fragment type from unit 0's first short.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpFragInquirePacket extends SgmpPacketBase {

    public SgmpFragInquirePacket(SgmpHead head) {

        super(head);
        flag = FRAG_FOR_V2;
    }

    public void initDataUnitArray() {

        dataUnit = new SgmpFragInquireDataUnit[sgmpHead.getUnitNumber()];

        for (int i = 0; i < dataUnit.length; i++) {
            dataUnit[i] = new SgmpFragInquireDataUnit();
        }
    }

    public short getFragType() {

        // With no units there is nothing to read, so the type is 0.
        if (sgmpHead.getUnitNumber() == 0) {
            return 0;
        } else {
            return dataUnit[0].shortMember[0];
        }
    }


}
