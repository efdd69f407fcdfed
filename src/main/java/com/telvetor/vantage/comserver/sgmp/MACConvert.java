/*
 * Converts between 6-byte MAC addresses and hex text with no separators, in upper or lower case.
 */
package com.telvetor.vantage.comserver.sgmp;

public class MACConvert
{

    public MACConvert()
    {
    }

    public static byte[] string2MAC(String s)
    {
        byte mac[] = new byte[6];
        // Takes two hex digits per byte, and + binds tighter than <<, so i=2 reads characters
        // 4..5. "FF" parses to 255 and casts to byte -1, and the input needs at least 12
        // characters.
        for(int i = 0; i < mac.length; i++)
            mac[i] = (byte)Short.parseShort(s.substring(i << 1, i + 1 << 1), 16);

        return mac;
    }

    public static String MAC2String(byte mac[], boolean upperCase)
    {
        String s = "";
        // Works for any array length, giving two characters per byte.
        for(int i = 0; i < mac.length; i++)
            s = s + byte2String(mac[i], upperCase);

        return s;
    }

    public static String byte2String(byte value, boolean upperCase)
    {
        int i = value;
        // Maps signed bytes onto 0..255, so -16 becomes 240 and is written "F0".
        if(i < 0)
            i += 256;
        return getHex(i / 16, upperCase) + getHex(i % 16, upperCase);
    }

    public static String getHex(int i, boolean upperCase)
    {
        if(i < 10)
            return String.valueOf(i);
        switch(i)
        {
        case 10:
            return upperCase ? "A" : "a";

        case 11:
            return upperCase ? "B" : "b";

        case 12:
            return upperCase ? "C" : "c";

        case 13:
            return upperCase ? "D" : "d";

        case 14:
            return upperCase ? "E" : "e";

        case 15:
            return upperCase ? "F" : "f";
        }
        // Reached for values above 15.
        return "0";
    }
}
