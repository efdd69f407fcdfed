/*
 * Stateless lookup tables keyed by a 16-bit device type code. Each capacity method switches on the
 * code and falls back to a default for unlisted codes. getInfoItem instead maps an opcode and item
 * ID to an InfoItem built from two strings and a number.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

public class SgmpDeviceParam {

    public SgmpDeviceParam() {

    }

    /**
     * For example, 0x0955 gives 80, 0x2392 gives 20, and any unlisted code gives 10.
     */
    public static short getEntryNumber(short devType) {

        switch (devType) {
            case 0x0555:
                return 2;
            case 0x0855:
                return 3;
            case 0x0955:
                return 80;
            case 0x1655:
                return 40;
            case 0x2392:
            case 0x3492:
            case 0x5792:
            case 0x5892:
                return 20;
            default:
                return 10;
        }
    }

    /**
     * Only 0x5792 and 0x5892 get 10; every other code gets 8.
     */
    public static byte getDHCPNumber(short devType) {
        switch (devType) {
            case 0x5792:
            case 0x5892:
                return 10;
            default:
                return 8;
        }
    }

    /**
     * 0x0955 and 0x1655 share 50 and 0x1855 gets 30; all other codes get 12.
     */
    public static byte getStaticRouteNumber(short devType) {
        switch (devType) {
            case 0x0955:
            case 0x1655:
                return 50;
            case 0x1855:
                return 30;
            default:
                return 12;
        }
    }

    public static byte getMappingNumber(short devType) { // static mapping item
        switch (devType) {
            case 0x0955:
            case 0x1655:
                return 50;
            case 0x1855:
                return 30;
            default:
                return 10;
        }
    }

    /**
     * For 0x0955, 0x1655 and 0x1855 the result is one below getMappingNumber for the same code
     * (49, 49, 29), but the default of 11 is one above it.
     */
    public static byte getSUANumber(short devType) {
        switch (devType) {
            case 0x0955:
                return 49;
            case 0x1655:
                return 49;
            case 0x1855:
                return 29;
            default:
                return 11;
        }
    }

    /**
     * Five type codes share the limit of 64; all others get 24.
     */
    public static byte getMacFilter(short devType) {

        switch (devType) {
            case 0x1292:
            case 0x2392:
            case 0x3492:
            case 0x5792:
            case 0x5892:
                return 64;
            default:
                return 24;

        }
    }

    /**
     * Returns null for any opcode other than 0x0002, 0x0082, 0x0085 and 0x0100.
     */
    public static InfoItem getInfoItem(short opcode, short itemID) {
        if (opcode == (short) 0x0002) {

            // Item IDs below 19 select the LAN IP entry, above 28 the static DHCP entry, and 19
            // through 28 the IP alias entry. For example, itemID 20 yields the alias entry with
            // 52.
            if (itemID < 19) {
                return new InfoItem("ConfigLANIPForm", "LanInfo", 48);
            } else if (itemID > 28) {
                return new InfoItem("ConfigLANStaticDHCPForm", "LanDhcpRuleInfo", 44);
            } else {
                return new InfoItem("ConfigLANStaticIPAliasForm", "LanIPAliasInfo", 52);
            }
        } else if (opcode == (short) 0x0082) {

            // The number is offset from the item ID, so itemID 2 gives 240.
            return new InfoItem("ADSLMonitoring", "ADSLMonitorInfo", (itemID + 238));
        } else if (opcode == (short) 0x0085) {
            // IDs below 8 map to 108 and all others to 708.
            if (itemID < 8) {
                return new InfoItem("DMZ", "DMZInfo", 108);
            } else {
                return new InfoItem("DMZ", "DMZIPAliasInfo", 708);
            }
        } else if (opcode == (short) 0x0100) {
            // IDs below 24 map to 1111 and all others to 1116.
            if (itemID < 24) {
                return new InfoItem("BRIDGE", "DeviceModeInfo", 1111);
            } else {
                return new InfoItem("BRIDGE", "DeviceBridgeRSTPInfo", 1116);
            }
        }
        return null;
    }
}
