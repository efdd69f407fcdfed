/*
 * One-unit command descriptor, unit type 0x86 item 1, one byte of data type 1; only its item type
 * differs from CNMDeactive.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class CNMReset extends InfoBase{
    public void init() {
        nUnit      = 1;
        unitType   = new short[]{(short) 0x86};
        itemType   = new short[]{1};
        dataType   = new short[]{1};
        dataLength = new short[]{1};
    }

    public CNMReset() {
        super();
        init();
    }
}
