/*
 * Fixed 20-byte fragment head mapped onto its parent's member arrays. Packet number and packet
 * size are shorts at offsets 0 and 2; offset, total size and random value are ints at 4, 8 and 12;
 * an operation type byte sits at 16. The constructor calls init so this layout is in place before
 * any setter runs.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpFragHead extends SgmpDataUnit {

    public static final short LEN = 20;

    public SgmpFragHead() {
        super();
        init();
    }


    public void init() {
        byteMember = new byte[1];
        bytePos = new int[] {16};
        shortMember = new short[2];
        shortPos = new int[] {0, 2};
        intMember = new int[3];
        intPos = new int[] {4, 8, 12};
        dataUnitLength = LEN;
    }

    public void setMember() {

    }


    public void setPacketNo(short packetNo) {
        shortMember[0] = packetNo;
    }

    public short getPacketNo(short addr) {
        return shortMember[0];
    }

    public void setPacketSize(short packetSize) {
        shortMember[1] = packetSize;
    }

    public short getPacketSize() {
        return shortMember[1];
    }

    public void setOffset(int offset) {
        intMember[0] = offset;
    }

    public int getOffset() {
        return intMember[0];
    }

    public void setTotalSize(int size) {
        intMember[1] = size;
    }

    public int getTotalSize() {
        return intMember[1];
    }

    public void setRandom(int random) {
        intMember[2] = random;
    }

    public int getRandom() {
        return intMember[2];
    }

    public void setOpType(byte type) {
        byteMember[0] = type;
    }

    public byte getOpType() {
        return byteMember[0];
    }

}
