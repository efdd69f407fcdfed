/*
 * Packs NAT trigger-port rules into twelve fixed 26-byte SGMP units (unit type 96, item 7) and
 * unpacks replies into the bean's triggerPort collection. In each unit the index is read from byte
 * 0, a name of up to 16 bytes sits at byte 2, and four 16-bit ports sit at 18, 20, 22 and 24, high
 * byte first. creatDataArray and creatDynaBean share these offsets, so a change on one side has to
 * be mirrored on the other.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.info.ZwNatTriggerPortSub;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class NatTrigPortSpec extends SpecialHandlerBase
{
    public NatTrigPortSpec()
    {
        init();
    }

    public SgmpInquireDataUnit[] creatDataArray(DynaBean dynaBean, byte operation)
    {
        inquire = new SgmpInquireDataUnit[nUnit];
        CreateArray(operation);
        if(operation == InfoItem.GET)
            return inquire;
        // Element j fills unit j, so at most 12 rules fit and a thirteenth throws
        // ArrayIndexOutOfBoundsException. idx is required, and a missing one throws
        // NullPointerException.
        Object array[] = ((Collection)dynaBean.get("triggerPort")).toArray();
        for(byte j = 0; j < array.length; j++)
        {
            DynaBean element = (DynaBean)array[j];
            inquire[j].setIndex(((Integer)element.get("idx")).byteValue());
            Object tmp = element.get("name");
            if(tmp != null)
            {
                // getBytes uses the platform charset, so a multi-byte character uses up several of
                // the 16 bytes.
                byte nameBytes[] = ((String)tmp).getBytes();
                if(nameBytes.length > 16)
                {
                    byte truncated[] = new byte[16];
                    System.arraycopy(nameBytes, 0, truncated, 0, 16);
                    nameBytes = truncated;
                }
                inquire[j].setData(nameBytes, 2);
            }
            tmp = element.get("incomstartPort");
            if(tmp != null)
            {
                byte incomStart[] = new byte[2];
                // Only the low 16 bits of the Integer are kept; 8080 (0x1F90) is sent as 0x1F and
                // then 0x90.
                short incomStartPort = ((Integer)tmp).shortValue();
                incomStart[0] = IntNum.getHigh_8(incomStartPort);
                incomStart[1] = IntNum.getLow_8(incomStartPort);
                inquire[j].setData(incomStart, 18);
            }
            tmp = element.get("incomendPort");
            if(tmp != null)
            {
                byte incomEnd[] = new byte[2];
                short incomEndPort = ((Integer)tmp).shortValue();
                incomEnd[0] = IntNum.getHigh_8(incomEndPort);
                incomEnd[1] = IntNum.getLow_8(incomEndPort);
                inquire[j].setData(incomEnd, 20);
            }
            tmp = element.get("trigstartPort");
            if(tmp != null)
            {
                byte trigStart[] = new byte[2];
                short trigStartPort = ((Integer)tmp).shortValue();
                trigStart[0] = IntNum.getHigh_8(trigStartPort);
                trigStart[1] = IntNum.getLow_8(trigStartPort);
                inquire[j].setData(trigStart, 22);
            }
            tmp = element.get("trigendPort");
            if(tmp != null)
            {
                byte trigEnd[] = new byte[2];
                short trigEndPort = ((Integer)tmp).shortValue();
                trigEnd[0] = IntNum.getHigh_8(trigEndPort);
                trigEnd[1] = IntNum.getLow_8(trigEndPort);
                inquire[j].setData(trigEnd, 24);
            }
        }

        return inquire;
    }

    public void init()
    {
        nUnit = 12;
        unitType = 96;
        itemType = new short[] {
            7
        };
        dataType = new short[] {
            5
        };
        dataLength = new short[] {
            26
        };
    }

    public void creatDynaBean(DynaBean dynaBean, SgmpInquireDataUnit dataArray[])
    {
        Collection collection = new Vector();
        ZwNatTriggerPortSub triggerPortSub = new ZwNatTriggerPortSub();
        // itemType has one entry, so every unit is read as one rule.
        for(int i = 0; i < dataArray.length; i += itemType.length)
        {
            DynaBean dbElement = triggerPortSub.getInstance();
            // The index byte is sign-extended when it is boxed as an Integer.
            dbElement.set("idx", new Integer(dataArray[i]._data[0]));
            // Reads back the 16-byte name field from byte 2. A short name keeps whatever bytes
            // follow it in the field, because the resulting String is not trimmed.
            byte nameBytes[] = dataArray[i].getData(16, 2);
            dbElement.set("name", new String(nameBytes));
            // Rejoins the high and low bytes at 18 and 19 into the port value, mirroring the write
            // side.
            dbElement.set("incomstartPort", new Integer(IntNum.get_int_32(IntNum.get_short_16(dataArray[i]._data[18], dataArray[i]._data[19]))));
            dbElement.set("incomendPort", new Integer(IntNum.get_int_32(IntNum.get_short_16(dataArray[i]._data[20], dataArray[i]._data[21]))));
            dbElement.set("trigstartPort", new Integer(IntNum.get_int_32(IntNum.get_short_16(dataArray[i]._data[22], dataArray[i]._data[23]))));
            dbElement.set("trigendPort", new Integer(IntNum.get_int_32(IntNum.get_short_16(dataArray[i]._data[24], dataArray[i]._data[25]))));
            collection.add(dbElement);
        }

        dynaBean.set("triggerPort", collection);
    }
}
