/*
 * 32-byte firewall rule header holding six bytes and five ints at fixed offsets. On each encode,
 * setMember fixes the flag byte at offset 0, the header length at 4, a constant 1 at 12 and
 * DATA_LEN at 24. Index, size, permit, log, alert, special service and the flag at offset 17 go
 * through the accessors, and several boolean accessors map a byte value of 1 to false.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpFirewallACLRuleHead extends SgmpDataUnit {

    public static final byte FLAG = 0x5;

    public static final short HEAD_LEN = 32;

    public static final short DATA_LEN = 0x1000;

    public SgmpFirewallACLRuleHead() {
        init();
    }

    @Override
    public void init() {
        byteMember = new byte[6];
        bytePos = new int[]{0, 16, 17, 18, 28, 29};
        intMember = new int[5];
        intPos = new int[]{4, 8, 12, 20, 24};
        dataUnitLength = HEAD_LEN;
    }

    @Override
    public void setMember() {
        byteMember[0] = FLAG;
        intMember[0] = HEAD_LEN;
        intMember[2] = 0x1;
        // DATA_LEN is 0x1000, that is 4096, written at offset 24.
        intMember[4] = DATA_LEN;
    }

    /**
     * Only false changes the byte at offset 17, setting it to 1. Passing true leaves it unchanged,
     * and getFlag reads 1 as false and any other value as true.
     */
    public void setFlag(boolean flag) {
        if (flag == false) {
            byteMember[2] = 0x1;
        }
    }

    public boolean getFlag() {
        return byteMember[2] == 0x1 ? false : true;
    }

    public void setLog(byte log) {
        byteMember[4] = log;
    }

    public byte getLog() {
        return byteMember[4];
    }

    /**
     * Stores 1 for false and 2 for true. getAlert treats any value other than 1 as true, including
     * the 0 left by init.
     */
    public void setAlert(boolean alert) {
        byteMember[5] = 0x1;
        if (alert) {
            byteMember[5]++;
        }
    }

    public boolean getAlert() {
        return byteMember[5] == 0x1 ? false : true;
    }

    public void setSize(int size) {
        intMember[3] = size;
    }

    public int getSize() {
        return intMember[3];
    }

    public void setIndex(int index) {
        intMember[1] = index;
    }

    public int getIndex() {
        return intMember[1];
    }

    public void setPermit(byte permit) {
        byteMember[3] = permit;
    }

    public byte getPermit() {
        return byteMember[3];
    }

    public void setSpecService(byte specService) {
        byteMember[1] = specService;
    }

    public byte getSpecService() {
        return byteMember[1];
    }

}
