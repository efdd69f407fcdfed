/*
 * Keeps a running Adler-32 over byte slices and reports it folded down to 16 bits.
 */
package com.telvetor.vantage.comserver.sgmp;

import java.util.zip.Adler32;

public class IdentifyInfo
{
    private static final byte VERSION1 = 1;
    private Adler32 checker;

    public IdentifyInfo()
    {
        checker = new Adler32();
    }

    public void Update(byte bytes[], int offset, int length)
    {
        checker.update(bytes, offset, length);
    }

    public short getCheckSum()
    {
        int i = (int)checker.getValue();
        // For example, a value of 0x00030005 folds to 0x0003 + 0x0005 = 8, and any carry beyond 16
        // bits is dropped by the short cast.
        return (short)((i >>> 16) + (i & 0xffff));
    }
}
