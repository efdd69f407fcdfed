/*
 * Maps address, mask, DHCP server flag, pool start and pool size to items 1 to 5 of unit 2. The
 * three address strings use data type 3 and length 4.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * LAN IP form, unit 0x02 items below 19.
 */
public class ConfigLANIPFormMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("ipAddress", STRING, 2, 1, 3, 4),
        new PropertyMapping("subnetMask", STRING, 2, 2, 3, 4),
        new PropertyMapping("dhcpServer", BOOLEAN, 2, 3, 1, 1),
        new PropertyMapping("startIP", STRING, 2, 4, 3, 4),
        new PropertyMapping("poolSize", INTEGER, 2, 5, 1, 1) };
  }
}
