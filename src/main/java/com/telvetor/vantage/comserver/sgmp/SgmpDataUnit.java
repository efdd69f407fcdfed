/*
 * Base for fixed-layout binary data units. Subclasses fill parallel arrays: values in byteMember,
 * shortMember, intMember and longMember, and their byte offsets in bytePos, shortPos, intPos and
 * longPos. The transfer methods copy each value into or out of a byte buffer at its offset.
 * sgmpDataToNet first calls setMember so subclasses can fix constant fields, then writes bytes,
 * shorts, ints and longs in that order. sgmpDataToHost reads the same offsets back and does not
 * call setMember. The netOffset overloads shift every position so several units can share one
 * buffer.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

public abstract class SgmpDataUnit {

    /**
     * Size of the unit in bytes, returned by every transfer method. It is set by subclass init and
     * is not derived from the position arrays, so nothing here checks that positions stay inside
     * it.
     */
    public short dataUnitLength;

    /**
     * Each position array runs parallel to the member array of the same width. Entry i is the
     * offset, from the unit start, of member i, so each position array must be at least as long as
     * its member array.
     */
    public int[] bytePos;
    public int[] shortPos;
    public int[] intPos;
    public int[] longPos; // extend to 8byte(long)
    public byte[] byteMember;
    public short[] shortMember;
    public int[] intMember;
    public long[] longMember; // extend to 8byte(long)

    public short getUnitSize() {
        return dataUnitLength;
    }

    /**
     * Called at the start of every sgmpDataToNet so a subclass can write fixed values into its
     * member arrays just before they are copied out.
     */
    public abstract void setMember();

    /**
     * Subclasses allocate their member and position arrays and set dataUnitLength here, and call
     * it from their constructors before any transfer.
     */
    public abstract void init();

    /**
     * Writes starting at buffer index 0, so sgmpData must hold at least the largest position plus
     * field width, or an ArrayIndexOutOfBoundsException is thrown. A null member array skips that
     * width entirely, so a unit with only bytes and ints needs no short or long arrays.
     */
    public short sgmpDataToNet(byte[] sgmpData) {
        setMember(); // subclass override this method to set some values to tranfer to net byte.
        if (byteMember != null) {
            for (short i = 0; i < byteMember.length; i++) {
                sgmpData[bytePos[i]] = byteMember[i];
            }
        }

        if (shortMember != null) {
            for (short i = 0; i < shortMember.length; i++) {
                // Each short takes two consecutive indices: the getHigh_8 result at shortPos[i]
                // and the getLow_8 result right after it. For example, shortPos {8} fills indices
                // 8 and 9.
                sgmpData[shortPos[i]] = IntNum.getHigh_8(shortMember[i]);
                sgmpData[shortPos[i] + 1] = IntNum.getLow_8(shortMember[i]);
            }
        }

        if (intMember != null) {
            for (short i = 0; i < intMember.length; i++) {
                // Octet n of the int goes to intPos[i] + n, so an int at offset 12 fills indices
                // 12 through 15. sgmpDataToHost passes the same four bytes to get_int_32 in that
                // order.
                sgmpData[intPos[i]] = IntNum.getOctet_n(intMember[i], (short) 0);
                sgmpData[intPos[i] + 1] = IntNum.getOctet_n(intMember[i], (short) 1);
                sgmpData[intPos[i] + 2] = IntNum.getOctet_n(intMember[i], (short) 2);
                sgmpData[intPos[i] + 3] = IntNum.getOctet_n(intMember[i], (short) 3);
            }
        }
        if (longMember != null) {
            for (short i = 0; i < longMember.length; i++) {
                // Same scheme with eight octets, so a long at offset 0 occupies indices 0 through
                // 7.
                sgmpData[longPos[i]] = IntNum.getOctet_n(longMember[i], (short) 0);
                sgmpData[longPos[i] + 1] = IntNum.getOctet_n(longMember[i], (short) 1);
                sgmpData[longPos[i] + 2] = IntNum.getOctet_n(longMember[i], (short) 2);
                sgmpData[longPos[i] + 3] = IntNum.getOctet_n(longMember[i], (short) 3);
                sgmpData[longPos[i] + 4] = IntNum.getOctet_n(longMember[i], (short) 4);
                sgmpData[longPos[i] + 5] = IntNum.getOctet_n(longMember[i], (short) 5);
                sgmpData[longPos[i] + 6] = IntNum.getOctet_n(longMember[i], (short) 6);
                sgmpData[longPos[i] + 7] = IntNum.getOctet_n(longMember[i], (short) 7);
            }
        }

        // Returning the unit length lets a caller advance its write position to the next unit.
        return (this.dataUnitLength);
    }

    /**
     * Reverses sgmpDataToNet, overwriting the member arrays from the same positions. setMember is
     * not called, so the constant fields end up holding whatever the buffer contained.
     */
    public short sgmpDataToHost(byte[] sgmpData) {

        if (bytePos != null) {
            for (short i = 0; i < bytePos.length; i++) {
                byteMember[i] = sgmpData[bytePos[i]];
            }

        }

        if (shortMember != null) {
            for (short i = 0; i < shortMember.length; i++) {
                // The two bytes are handed to get_short_16 in the same order sgmpDataToNet wrote
                // them.
                shortMember[i] = IntNum.get_short_16(sgmpData[shortPos[i]],
                        sgmpData[shortPos[i] + 1]);
            }
        }
        if (intMember != null) {
            for (short i = 0; i < intMember.length; i++) {
                intMember[i] = IntNum.get_int_32(sgmpData[intPos[i]], sgmpData[intPos[i] + 1],
                        sgmpData[intPos[i] + 2],
                        sgmpData[intPos[i] + 3]);
            }
        }
        if (longMember != null) {
            for (short i = 0; i < longMember.length; i++) {
                longMember[i] = IntNum.get_long_64(sgmpData[longPos[i]], sgmpData[longPos[i] + 1],
                        sgmpData[longPos[i] + 2],
                        sgmpData[longPos[i] + 3], sgmpData[longPos[i] + 4],
                        sgmpData[longPos[i] + 5], sgmpData[longPos[i] + 6],
                        sgmpData[longPos[i] + 7]);
            }
        }
        return (dataUnitLength);
    }

    /**
     * Every position is shifted by netOffset; with netOffset 16 and intPos {0}, the int fills
     * indices 16 to 19. The return value is the unit length alone, not the end index, so callers
     * add netOffset themselves.
     */
    public short sgmpDataToNet(byte[] sgmpData, short netOffset) {
        setMember();
        if (byteMember != null) {
            for (short i = 0; i < byteMember.length; i++) {
                sgmpData[netOffset + bytePos[i]] = byteMember[i];
            }
        }

        if (shortMember != null) {
            for (short i = 0; i < shortMember.length; i++) {
                sgmpData[netOffset + shortPos[i]] = IntNum.getHigh_8(shortMember[i]);
                sgmpData[netOffset + shortPos[i] + 1] = IntNum.getLow_8(shortMember[i]);
            }
        }

        if (intMember != null) {
            for (short i = 0; i < intMember.length; i++) {
                sgmpData[netOffset + intPos[i]] = IntNum.getOctet_n(intMember[i], (short) 0);
                sgmpData[netOffset + intPos[i] + 1] = IntNum.getOctet_n(intMember[i], (short) 1);
                sgmpData[netOffset + intPos[i] + 2] = IntNum.getOctet_n(intMember[i], (short) 2);
                sgmpData[netOffset + intPos[i] + 3] = IntNum.getOctet_n(intMember[i], (short) 3);
            }
        }
        if (longMember != null) {
            for (short i = 0; i < longMember.length; i++) {
                sgmpData[netOffset + longPos[i]] = IntNum.getOctet_n(longMember[i], (short) 0);
                sgmpData[netOffset
                        + longPos[i] + 1] = IntNum.getOctet_n(longMember[i], (short) 1);
                sgmpData[netOffset + longPos[i] + 2] = IntNum.getOctet_n(longMember[i], (short) 2);
                sgmpData[netOffset
                        + longPos[i] + 3] = IntNum.getOctet_n(longMember[i], (short) 3);
                sgmpData[netOffset
                        + longPos[i] + 4] = IntNum.getOctet_n(longMember[i], (short) 4);
                sgmpData[netOffset
                        + longPos[i] + 5] = IntNum.getOctet_n(longMember[i], (short) 5);
                sgmpData[netOffset
                        + longPos[i] + 6] = IntNum.getOctet_n(longMember[i], (short) 6);
                sgmpData[netOffset
                        + longPos[i] + 7] = IntNum.getOctet_n(longMember[i], (short) 7);
            }
        }

        return dataUnitLength;
    }

    /**
     * Reads from positions shifted by netOffset, so the buffer must reach past netOffset plus the
     * largest position and field width.
     */
    public short sgmpDataToHost(byte[] sgmpData, short netOffset) {
        if (bytePos != null) {
            for (short i = 0; i < bytePos.length; i++) {
                byteMember[i] = sgmpData[netOffset + bytePos[i]];
            }
        }

        if (shortMember != null) {
            for (short i = 0; i < shortMember.length; i++) {
                shortMember[i] = IntNum.get_short_16(sgmpData[netOffset + shortPos[i]],
                        sgmpData[netOffset + shortPos[i] + 1]);
            }
        }
        if (intMember != null) {
            for (short i = 0; i < intMember.length; i++) {
                intMember[i] = IntNum.get_int_32(sgmpData[netOffset + intPos[i]],
                        sgmpData[netOffset + intPos[i] + 1],
                        sgmpData[netOffset + intPos[i] + 2],
                        sgmpData[netOffset + intPos[i] + 3]);
            }
        }
        if (longMember != null) {
            for (short i = 0; i < longMember.length; i++) {
                longMember[i] = IntNum.get_long_64(sgmpData[netOffset + longPos[i]],
                        sgmpData[netOffset + longPos[i] + 1],
                        sgmpData[netOffset + longPos[i] + 2], sgmpData[netOffset + longPos[i] + 3],
                        sgmpData[netOffset + longPos[i] + 4],
                        sgmpData[netOffset + longPos[i] + 5], sgmpData[netOffset + longPos[i] + 6],
                        sgmpData[netOffset + longPos[i] + 7]);
            }
        }

        return dataUnitLength;
    }

}
