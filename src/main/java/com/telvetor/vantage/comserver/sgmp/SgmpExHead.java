/*
 * 16-byte extension header mapped through SgmpDataUnit. It holds an int session id at offset 0,
 * shorts at offsets 8 and 14, and bytes at offsets 10 and 11. On every encode, setMember writes
 * the version byte and the header length short. The session id, device mode and checksum are set
 * by callers before encoding, or read after sgmpDataToHost.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpExHead extends SgmpDataUnit {

    public static final byte EX_HEAD_VER = 0x01;
    public static final short EX_HEAD_LEN = 16;

    public SgmpExHead() {
        init();
    }

    /**
     * The id is stored after init because init allocates a fresh, zeroed intMember.
     */
    public SgmpExHead(int sessionID) {
        init(sessionID);
    }

    @Override
    public void init() {
        byteMember = new byte[2];
        bytePos = new int[]{10, 11};

        shortMember = new short[2];
        shortPos = new int[]{8, 14};

        intMember = new int[1];// session id
        intPos = new int[]{0};

        dataUnitLength = EX_HEAD_LEN;

    }

    public void init(int id) {
        init();
        intMember[0] = id;
    }

    public int getSessionID() {
        return intMember[0];
    }

    public byte getExVersion() {
        return byteMember[0];
    }

    public void setSessionID(int id) {
        intMember[0] = id;
    }

    @Override
    public void setMember() {
        // Each encode overwrites the version at offset 10 and the length at offset 8, so values
        // decoded into these slots are replaced on the next sgmpDataToNet.
        byteMember[0] = EX_HEAD_VER;
        shortMember[0] = EX_HEAD_LEN;
    }

    public void setDeviceMode(byte mode) {
        byteMember[1] = mode;
    }

    public byte getDeviceMode() {
        return byteMember[1];
    }

    public short getCheckSum() {
        return shortMember[1];
    }

    public void setCheckSum(short sum) {
        shortMember[1] = sum;
    }

}
