/*
 * Maps dhcpClient to item 1 of unit 0x0f, and the address and mask to items 2 and 3, each as type
 * 3, length 4.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * WAN IP form, unit 0x0f.
 */
public class ZwWanIPMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("dhcpClient", BOOLEAN, 0xf, 1, 1, 1),
        new PropertyMapping("ipAddress", STRING, 0xf, 2, 3, 4),
        new PropertyMapping("subnetMask", STRING, 0xf, 3, 3, 4) };
  }
}
