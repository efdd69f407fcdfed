/*
 * Holds the file-transfer message unit: an 8-byte head of two shorts and an int, followed by FTP
 * user, password, slot, file type, file-name length, file name and a 4-byte server address.
 * Setters fill the fixed byte arrays from strings, setDefault writes the head values, and
 * sgmpDataToNet and sgmpDataToHost walk the same field order with a running count measured from
 * offset. The head values come only from setDefault, since setMember writes nothing.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 *
 * <p>Title: Vantage Connectetion Server 3</p>
 * <p>Description: SGMP Library</p>
 */
public class SgmpTransferMessage extends SgmpDataUnit
{
    /**
     * Session value that setDefault writes into the head int.
     */
    private static byte SESSION = 1;

    public final static short USERNAME_LEN = 64;
    public final static short PASSWORD_LEN = 64;
    public final static short FILENAME_LEN = 64;

    public final static short FILE_T_TRANSFER = 32;    //256/8

    public byte ppmSlot;

    public byte fileType;

    public byte[] ftpUser = new byte[USERNAME_LEN];

    public byte[] ftpPw = new byte[PASSWORD_LEN];

    public byte[] fileName = new byte[FILENAME_LEN];

    public byte[] ftpServerIpAddr = new byte[4];

    public short lenFileName;

    public void init()
    {
        shortMember = new short[2];
        intMember = new int[1];

        shortPos = new int[]{0, 2};
        intPos = new int[]{4};
        // dataUnitLength is 8, the head alone; the fields after it are copied by this class's own
        // sgmpDataToNet and sgmpDataToHost.
        dataUnitLength = 8;
    }

    public SgmpTransferMessage()
    {
        super();
        init();
    }

    public void setMember()
    {
        // don't use set the short member, for default value is set in the setDefault method
    }

    public void setFileNameLen(short fl)
    {
        lenFileName = fl;
    }

    public void setFileName(String fn)
    {
        byte[] fileNameBytes = fn.getBytes();
        // Names longer than 64 bytes are cut to 64; bytes of fileName past the new length keep
        // whatever an earlier name left there, although all 64 bytes are sent.
        lenFileName = fileNameBytes.length > FILENAME_LEN
                ? FILENAME_LEN : (short)fileNameBytes.length;
        System.arraycopy(fileNameBytes, 0, fileName, 0, lenFileName);
    }

    public void setFileType(byte type)
    {
        fileType = type;
    }

    public short sgmpDataToNet(byte[] data, short offset)
    {
        // tmpShort counts from offset, so each write uses tmpShort + offset and the return value
        // is the unit length, not an end index.
        short tmpShort = 0;
        tmpShort += super.sgmpDataToNet(data, offset);
        System.arraycopy(ftpUser, 0, data, tmpShort + offset, USERNAME_LEN);
        tmpShort += USERNAME_LEN;
        System.arraycopy(ftpPw, 0, data, tmpShort + offset, PASSWORD_LEN);
        tmpShort += PASSWORD_LEN;
        data[tmpShort + offset] = ppmSlot;
        tmpShort += 1;  // ppmSlot length
        data[tmpShort + offset] = fileType;
        tmpShort += 1;  // fileType length
        // The name length goes out big-endian, high byte first and low byte second.
        data[tmpShort + offset] = IntNum.getHigh_8(lenFileName);
        tmpShort += 1;  // lenFileName length
        data[tmpShort + offset] = IntNum.getLow_8(lenFileName);
        tmpShort += 1;  // lenFileName length
        System.arraycopy(fileName, 0, data, tmpShort + offset, FILENAME_LEN);
        tmpShort += FILENAME_LEN;
        System.arraycopy(ftpServerIpAddr, 0, data, tmpShort + offset, 4);
        tmpShort += 4;
        return tmpShort;
    }

    public byte getFileType()
    {
        return fileType;
    }

    public short sgmpDataToHost(byte[] data, short offset)
    {
        short tmpShort = 0;
        tmpShort += super.sgmpDataToHost(data, offset);
        System.arraycopy(data, tmpShort + offset, ftpUser, 0, USERNAME_LEN);
        tmpShort += USERNAME_LEN;
        System.arraycopy(data, tmpShort + offset, ftpPw, 0, PASSWORD_LEN);
        tmpShort += PASSWORD_LEN;
        ppmSlot = data[tmpShort + offset];
        tmpShort += 1;  // ppmSlot length
        fileType = data[tmpShort + offset];
        tmpShort += 1;  // fileType length
        // Reads the two length bytes back in the same high-then-low order that sgmpDataToNet
        // writes.
        lenFileName = IntNum.get_short_16(data[tmpShort + offset],
                                          data[tmpShort + 1 + offset]);
        tmpShort += 2;  // lenFileName length
        System.arraycopy(data, tmpShort + offset, fileName, 0, FILENAME_LEN);
        tmpShort += FILENAME_LEN;
        System.arraycopy(data, tmpShort + offset, ftpServerIpAddr, 0, 4);
        tmpShort += 4;

        return tmpShort;
    }

    public void setDefault()
    {
        shortMember[0] = SgmpTransferMessage.FILE_T_TRANSFER;
        // 208 is the full unit: 8 head + 64 user + 64 password + 1 slot + 1 type + 2 name length +
        // 64 name + 4 address.
        shortMember[1] = (short)208;
        intMember[0] = SESSION;
    }

    public void setUser(String user)
    {
        byte[] bytes = user.getBytes();
        // A string over 64 bytes makes arraycopy throw IndexOutOfBoundsException; a shorter one
        // leaves the tail of ftpUser as it was, and setPass behaves the same way.
        System.arraycopy(bytes, 0, ftpUser, 0, bytes.length);
    }

    public void setPass(String pass)
    {
        byte[] bytes = pass.getBytes();
        System.arraycopy(bytes, 0, ftpPw, 0, bytes.length);
    }

    public void setIP(String ipAddr)
    {
        try
        {
            // getByName takes a literal address or resolves a host name; on failure the error is
            // printed and ftpServerIpAddr keeps its previous bytes.
            InetAddress ia = InetAddress.getByName(ipAddr);
            byte[] bytes = ia.getAddress();
            System.arraycopy(bytes, 0, ftpServerIpAddr, 0, 4);
        }
        catch(UnknownHostException uhe)
        {
            System.err.println("Error in parsing the ip address " + uhe.toString());
        }
    }
}
