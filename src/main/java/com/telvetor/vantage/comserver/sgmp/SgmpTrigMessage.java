/*
 * Trigger message unit of 16 bytes: shorts at 0 and 2, an int at 4, four bytes at 8 to 11 and an
 * int at 12. setMember writes the length and session into the second short and first int, and
 * setFileType writes the byte at 9.
 */
package com.telvetor.vantage.comserver.sgmp;

/**
 *
 * <p>Title: Vantage Connectetion Server 3</p>
 * <p>Description: SGMP Library</p>
 */
public class SgmpTrigMessage extends SgmpDataUnit
{

    public final static short LEN = 16;
    public final static short SESSION = 1;

    public void init()
    {
        byteMember = new byte[4];

        intMember = new int[2];
        shortMember = new short[2];

        bytePos = new int[]{8, 9, 10, 11};
        shortPos = new int[]{0, 2};
        intPos = new int[]{4, 12};
        dataUnitLength = LEN;
    }

    public SgmpTrigMessage()
    {
        super();
        init();
    }

    public void setMember()
    {
        shortMember[1] = LEN;
        intMember[0] = SESSION;
    }

    public void setFileType(byte fileType)
    {
        byteMember[1] = fileType;
    }
}
