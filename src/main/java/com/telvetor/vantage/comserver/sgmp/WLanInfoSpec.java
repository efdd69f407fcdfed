/*
 * Maps four WEP keys, in units of type 52 with item types 3 to 6 and 32 data bytes each, to the
 * wepKey collection of a bean and back. creatDataArray copies each key's characters into its
 * unit's data. creatDynaBean turns every data byte of each unit into a character.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class WLanInfoSpec extends SpecialHandlerBase {

    /**
     * Constructor for WLanInfoSpec.
     */
    public WLanInfoSpec() {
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
        // Uses the plain builder, so GET units carry no index.
        CreateArray();
        if (gather == InfoItem.GET) {
            return inquire;
        }

        //set
        Collection keys = (Collection) bean.get("wepKey");
        // Without a wepKey collection no array is returned.
        if (keys == null)
            return null;

        Object[] array = keys.toArray();

        for (byte i = 0; i < array.length; i++) {

            if (array[i] != null) {
                String key = (String) array[i];
                // Each character keeps only its low byte. A key longer than the unit's data makes
                // arraycopy throw, and bytes past a shorter key stay unchanged.
                byte[] b = new byte[key.length()];
                for (int j = 0; j < key.length(); j++)
                    b[j] = (byte) key.charAt(j);

                System.arraycopy(b, 0, inquire[i]._data, 0, b.length);

            }

        }

        return inquire;
    }

    /**
     * @see com.telvetor.vantage.comserver.sgmp.SpecialHandlerBase#init()
     */
    public void init() {
        nUnit = 4;
        unitType = 52;
        itemType =
            new short[] {
                3,
                4,
                5,
                6,
        };
        dataType =
            new short[] {
                5,
                5,
                5,
                5,
        };

        dataLength =
            new short[] {
                32,
                32,
                32,
                32,
        };
    }

    /**
     * @see com.telvetor.vantage.comserver.sgmp.SpecialHandlerBase#creatDynaBean(DynaBean bean, SgmpInquireDataUnit [])
     */
    public void creatDynaBean(DynaBean bean, SgmpInquireDataUnit[] units) {
        Collection keyColl = new Vector();

        for (int i = 0; i < units.length; i++) {

            StringBuffer buffer = new StringBuffer();
            // The whole data field becomes the string, zero bytes included, so each key is as long
            // as _data.
            for (int j = 0; j < units[i]._data.length; j++)
                buffer.append((char) units[i]._data[j]);
            keyColl.add(buffer.toString());
        }

        bean.set("wepKey", keyColl);
    }

}
