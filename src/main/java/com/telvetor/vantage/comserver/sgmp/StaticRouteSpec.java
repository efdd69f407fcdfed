/*
 * Maps a table of static routes, one 32-byte unit per route (unit type 97, item type 9), to the
 * staticRoute collection of a bean and back. Both directions use fixed offsets in each unit's
 * _data. Byte 2 holds a 10-byte name, then come active at 12, destination at 14, mask at 18,
 * gateway at 22, metric at 26 and the private flag at 28. The constructor runs init, but nUnit
 * stays 0 until setAgentType sets the route count from the device type.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.info.ZwStaticRouteSub;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class StaticRouteSpec extends SpecialHandlerBase {

    /**
     * Constructor for StaticRouteSpec.
     */
    public StaticRouteSpec() {
        super();
        init();
    }

    /**
     * @see com.telvetor.vantage.comserver.sgmp.SpecialHandlerBase#creatDataArray(DynaBean bean, byte)
     */
    public SgmpInquireDataUnit[] creatDataArray(
        DynaBean bean,
        byte gather) {

        // Sized by nUnit, so setAgentType must run first or the array is empty.
        inquire = new SgmpInquireDataUnit[nUnit];
        // With a single item type, for a GET every unit gets its own index, 0 to nUnit - 1.
        CreateArray(gather);
        if (gather == InfoItem.GET) {
            return inquire;
        }

        //set
        Collection staticRoutes = (Collection) bean.get("staticRoute");
        Object[] array = staticRoutes.toArray();
        try {
            for (byte i = 0; i < array.length; i++) {

                DynaBean routeBean = (DynaBean) array[i];
                //set the first data unit for it
                inquire[i].setIndex(i);
                Object obj = routeBean.get("routeName");
                if (obj != null) {
                    String str = (String) obj;
                    byte[] b = str.getBytes();
                    // The name uses the platform charset and is cut to 10 bytes at offset 2; a
                    // shorter name leaves the rest of the field unchanged.
                    inquire[i].setData(java.util.Arrays.copyOf(b, Math.min(b.length, 10)), 2);
                }

                //active
                obj = routeBean.get("active");
                if (obj != null) {
                    boolean b = ((Boolean) obj).booleanValue();
                    inquire[i]._data[12] = (b ? (byte) 1 : (byte) 0);
                }

                //dest ip
                obj = routeBean.get("destIP");
                if (obj != null) {
                    // getByName accepts a literal address or a host name; the four address bytes
                    // go to offsets 14 to 17.
                    InetAddress address = InetAddress.getByName((String)obj);
                    byte [] b = address.getAddress();
                    inquire[i].setData(b, 14);
                }

                //mask
                obj = routeBean.get("subnetMask");
                if (obj != null) {
                    InetAddress address = InetAddress.getByName((String)obj);
                    byte [] b = address.getAddress();
                    inquire[i].setData(b, 18);
                }

                //gateway
                obj = routeBean.get("gatewayIP");
                if (obj != null) {
                    InetAddress address = InetAddress.getByName((String)obj);
                    byte [] b = address.getAddress();
                    inquire[i].setData(b, 22);
                }

                //metric
                obj = routeBean.get("metric");
                if (obj != null) {
                    // Only the low 8 bits of the metric are kept, so 300 is stored as 44.
                    inquire[i]._data[26] = ((Integer) obj).byteValue();
                }

                //private
                obj = routeBean.get("privateEN");
                if (obj != null) {
                    boolean b = ((Boolean) obj).booleanValue();
                    inquire[i]._data[28] = (b ? (byte) 1 : (byte) 0);
                }
            }
        } catch (UnknownHostException ee) {
            ee.printStackTrace();
            // One unresolvable address drops the whole result to null rather than returning the
            // routes already filled.
            return null;
        }

        return inquire;
    }

    /**
     * @see com.telvetor.vantage.comserver.sgmp.SpecialHandlerBase#init()
     */
    public void init() {
        // One item per route, a 32-byte string-typed unit, so each group is a single unit.
        unitType = 97;
        itemType =
            new short[] {
                9,
        };
        dataType =
            new short[] {
                5,
        };

        dataLength =
            new short[] {
                32,
        };
    }

    /**
     * @see com.telvetor.vantage.comserver.sgmp.SpecialHandlerBase#creatDynaBean(DynaBean bean, SgmpInquireDataUnit [])
     */
    public void creatDynaBean(DynaBean bean, SgmpInquireDataUnit[] units) {
        // Builds one route bean per unit, reading the same offsets that creatDataArray writes.
        Collection coll = new Vector();
        try{
            for (int i = 0; i < units.length; i += itemType.length) {
                DynaBean routeBean = new ZwStaticRouteSub().getInstance();
                // Bytes are signed, so an index from 128 upward comes back negative; the metric is
                // read unsigned.
                routeBean.set("idx", new Integer(units[i]._data[0]));
                routeBean.set("privateEN", new Boolean(units[i]._data[28] == 1));
                routeBean.set("active", new Boolean(units[i]._data[12] == 1));
                routeBean.set("metric", new Integer(IntNum.get_uint8(units[i]._data[26])));

                // The name is read as 10 bytes starting at offset 2, up to its first zero byte.
                String name = new String(units[i].getData(10, 2));
                if (name.indexOf(0) >= 0) name = name.substring(0, name.indexOf(0));
                routeBean.set("routeName", name);

                // Bytes 14 to 17 are joined into a 32-bit value and shown in dotted form.
                byte[] b = units[i].getData(4, 14);
                InetAddress ipaddr =
                    IntNum.inet_address(
                        IntNum.get_int_32(
                            b[0],
                            b[1],
                            b[2],
                            b[3]));
                routeBean.set("destIP", ipaddr.getHostAddress());

                b = units[i].getData(4, 18);
                ipaddr =
                    IntNum.inet_address(
                        IntNum.get_int_32(
                            b[0],
                            b[1],
                            b[2],
                            b[3]));
                routeBean.set("subnetMask", ipaddr.getHostAddress());

                b = units[i].getData(4, 22);
                ipaddr =
                    IntNum.inet_address(
                        IntNum.get_int_32(
                            b[0],
                            b[1],
                            b[2],
                            b[3]));
                routeBean.set("gatewayIP", ipaddr.getHostAddress());

                coll.add(routeBean);
            }
        }catch(UnknownHostException ee){
            // The collection keeps the routes read before the failure and is still stored on the
            // bean.
            ee.printStackTrace();
        }
        bean.set("staticRoute", coll);
    }

    public void setAgentType(short agentType) {
        // The route count is taken from the device type, and with one unit per route it equals
        // nUnit.
        nUnit = SgmpDeviceParam.getStaticRouteNumber(agentType);
    }

}
