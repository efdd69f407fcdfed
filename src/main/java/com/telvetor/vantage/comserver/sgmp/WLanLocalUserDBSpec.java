/*
 * Maps a local user table of 128 units, 32 users of four units each, to the ieeeUsers collection
 * of a bean and back. Each group holds idx (1 byte), the active flag (1 byte), userid (32 bytes)
 * and password (32 bytes).
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.info.IEEEUser;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class WLanLocalUserDBSpec extends SpecialHandlerBase {

    /**
     * Constructor for WLanLocalUserDBSpec.
     */
    public WLanLocalUserDBSpec() {
        super();
        init();
    }

    /**
     * @see com.telvetor.vantage.comserver.sgmp.SpecialHandlerBase#creatDataArray(DynaBean bean, byte)
     */
    public SgmpInquireDataUnit[] creatDataArray(
        DynaBean bean,
        byte gather) {

        inquire = new SgmpInquireDataUnit[nUnit];
        // For a GET, the first unit of each group carries the group number, 0 to 31.
        CreateArray(gather);
        if (gather == InfoItem.GET)
            return inquire;
        Collection ieeeusers = (Collection) bean.get("ieeeUsers");
        // The bean must hold an ieeeUsers collection; more than 32 users run past the array.
        Object[] array = ieeeusers.toArray();

        int index = 0;
        for (byte i = 0; i < array.length; i++) {
            DynaBean tbean = (DynaBean) array[i];
            // idx must be a non-null Byte, or the cast or unboxing throws.
            inquire[index].setByte(
                ((Byte) tbean.get("idx")).byteValue());
            Object obj = tbean.get("activeFlag");
            if (obj != null) {
                inquire[index + 1].setByte(
                    ((Boolean) obj).booleanValue()
                        ? (byte) 1
                        : (byte) 0);
            }

            obj = tbean.get("userid");
            if (obj != null) {
                String userid = (String) obj;
                System.out.println(userid + ":" + inquire[index + 2]._data.length);
                inquire[index + 2].setString(userid);
            }

            obj = tbean.get("password");
            if (obj != null) {
                String password = (String) obj;
                inquire[index + 3].setString(password);
            }

            // Steps to the next four-unit group.
            index += 4;
        }
        return inquire;
    }

    /**
     * @see com.telvetor.vantage.comserver.sgmp.SpecialHandlerBase#init()
     */
    public void init() {
        // 128 units give 32 users.
        nUnit = 128;
        unitType = 55;
        itemType =
            new short[] {
                1,
                2,
                3,
                4,
        };
        dataType =
            new short[] {
                1,
                1,
                5,
                5,
        };

        dataLength =
            new short[] {
                1,
                1,
                32,
		32,
        };
    }

    /**
     * @see com.telvetor.vantage.comserver.sgmp.SpecialHandlerBase#creatDynaBean(DynaBean bean, SgmpInquireDataUnit [])
     */
    public void creatDynaBean(DynaBean bean, SgmpInquireDataUnit[] units) {
        Collection coll = new Vector();

        // Reads four consecutive units per user, so the array length must be a multiple of 4.
        for (int i = 0; i < units.length; i += itemType.length) {
            DynaBean tbean = new IEEEUser().getInstance();
            tbean.set("idx", new Byte(units[i].getByte()));
            tbean.set("activeFlag", new Boolean(units[i + 1].getBoolean()));
            tbean.set("userid", units[i + 2].getString());
            tbean.set("password", units[i + 3].getString());
            coll.add(tbean);
        }
        bean.set("ieeeUsers", coll);
    }

}
