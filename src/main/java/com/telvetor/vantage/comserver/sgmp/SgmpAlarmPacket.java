/*
 * Turns an incoming SGMP alarm into an AlarmBean and wraps it as DynaData addressed TO_GOALIE.
 * parse reads each unit by item type: 3 is the count, 4 the severity, 5 the message, 6 the source
 * hex taken from the raw bytes, and 7 the device time. Other item types are skipped.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.commons.com.info.AlarmBean;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.beanutils.DynaBean;

public class SgmpAlarmPacket extends SgmpPacketBase
{
    private static byte MSG_TYPE;
    private static final String MONTHS[] = {
        "january", "february", "march", "april", "may", "june", "july", "august", "september", "october", 
        "november", "december"
    };

    public SgmpAlarmPacket(SgmpHead sgmpHead)
    {
        super(sgmpHead);
        flag = ALARM_INFO;
    }

    public SgmpAlarmPacket()
    {
    }

    public TransferData parse()
    {
        DynaBean dbAlarm = new AlarmBean().getInstance();
        for(byte index = 0; index < dataUnit.length; index++)
        {
            // Every unit must be an SgmpInquireDataUnit, or the cast throws ClassCastException.
            SgmpInquireDataUnit unit = (SgmpInquireDataUnit)dataUnit[index];
            switch(unit.getItemType())
            {
            case 3:
                dbAlarm.set("count", new Integer(unit.getInt()));
                break;

            case 4:
                dbAlarm.set("severity", new Byte(unit.getByte()));
                break;

            case 5:
                dbAlarm.set("message", unit.getString());
                break;

            case 6:
                // The raw bytes become upper-case hex, and the first four characters (the first
                // two bytes) are dropped; 8 bytes give 16 characters, of which the last 12 are
                // kept.
                String tmp = MACConvert.MAC2String(unit._data, true);
                dbAlarm.set("source", tmp.substring(4, tmp.length()));
                break;

            case 7:
                long timeStamp = getDate(unit.getString()).getTime();
                dbAlarm.set("devTimeStamp", new Long(timeStamp));
                break;
            }
        }

        dbAlarm.set("msgType", new Byte(MSG_TYPE));
        DynaData dynaData = new DynaData(sgmpHead.getSgid(), agentIP, sgmpHead.getSgType(), true, 212, dbAlarm, sgmpExHead.getSessionID());
        return new TransferData(TransferData.TO_GOALIE, dynaData);
    }

    // Parses a device time text laid out as "dd Mon hh:mm:ss"; a month later than the
    // current one is taken to belong to the previous year.
    private static Date getDate(String s)
    {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = -1;
        // Matches the letters at 3..5 against the month names, ignoring case. If nothing matches,
        // month stays -1, and the lenient Date constructor rolls that to December of the previous
        // year.
        for(int k = 0; k < 12; k++)
            if(MONTHS[k].regionMatches(true, 0, s.substring(3, 6), 0, 3))
            {
                month = k;
                break;
            }

        // For example, in March (MONTH 2), "05 Dec 10:20:30" has month 11, so it is dated to last
        // year.
        if(calendar.get(Calendar.MONTH) < month)
            year--;
        // The fixed positions need at least 15 characters, and shorter text throws
        // StringIndexOutOfBoundsException.
        int day = new Integer(s.substring(0, 2)).intValue();
        int hour = new Integer(s.substring(7, 9)).intValue();
        int minute = new Integer(s.substring(10, 12)).intValue();
        int second = new Integer(s.substring(13, 15)).intValue();
        // The deprecated constructor takes years since 1900 and uses the local time zone.
        return new Date(year - 1900, month, day, hour, minute, second);
    }

}
