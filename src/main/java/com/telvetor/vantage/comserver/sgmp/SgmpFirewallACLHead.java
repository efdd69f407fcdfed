/*
 * 64-byte ACL header unit. It holds five bytes and five ints at fixed offsets within the first 32
 * bytes, and a fixed text is placed in the last 32 bytes. setMember fills the two string offsets,
 * the set type and a constant 1 on each encode. Direction, permit, flag, size and rule counts come
 * from the setters.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpFirewallACLHead extends SgmpDataUnit {

    public static final byte ACL_FLAG = 1;
    public static final short HEAD_LEN = 32;
    public static final byte ACL_SET_TYPE = 1;
    public static final short STR_LEN = 32;

    public SgmpFirewallACLHead() {
        init();
    }

    @Override
    public void init() {
        // Byte slots 0 to 4 sit at offsets 0, 8, 9, 24 and 25, and int slots 0 to 4 at offsets 4,
        // 12, 16, 20 and 28. The length is 64, not HEAD_LEN, so the trailing 32 bytes can hold the
        // text.
        byteMember = new byte[5];
        bytePos = new int[]{0, 8, 9, 24, 25};
        intMember = new int[5];
        intPos = new int[]{4, 12, 16, 20, 28};
        dataUnitLength = 64;
    }

    @Override
    public void setMember() {
        // Both offsets are STR_LEN * 2 = 64, which equals the unit length.
        intMember[0] = STR_LEN * 2; // string offset
        intMember[1] = STR_LEN * 2; // string offset
        byteMember[0] = ACL_SET_TYPE;
        byteMember[1] = 1;
    }

    public void setDirection(byte direction) {// 9
        byteMember[2] = direction;
    }

    public byte getDirection() {
        return byteMember[2];
    }

    public void setPermit(byte permit) {// 24
        byteMember[3] = permit;
    }

    public byte getPermit() {
        return byteMember[3];
    }

    public void setFlag(byte flag) { // 25
        byteMember[4] = flag;
    }

    public byte getFlag() {
        return byteMember[4];
    }

    public void setMaxRuleNum(int max) {// 28
        intMember[4] = max;
    }

    public int getMaxRuleNum() {// 28
        return intMember[4];
    }

    public void setRuleNum(int rule) {// 20
        intMember[3] = rule;
    }

    public int getRuleNum() {
        return intMember[3];
    }

    public void setSize(int size) { // 16
        intMember[2] = size;
    }

    /**
     * After the base write, end is netOffset + 64, and the text starts at end - STR_LEN, the last
     * 32 bytes of the unit. With netOffset 0 it begins at index 32. getBytes uses the platform
     * default charset, and the result must stay within 32 bytes to remain inside the unit. The
     * fixed 64 returned matches dataUnitLength.
     */
    @Override
    public short sgmpDataToNet(byte[] sgmpData, short netOffset) {

        short end = (short) (super.sgmpDataToNet(sgmpData, netOffset) + netOffset);

        System.out.println("pos is " + end);

        String s = "Alice Brandt Dale";
        s += " Moore";
        byte[] b = s.getBytes();
        System.arraycopy(b, 0, sgmpData, end - STR_LEN, b.length);
        return 64;
    }

    @Override
    public short getUnitSize() {
        return dataUnitLength;
    }
}
