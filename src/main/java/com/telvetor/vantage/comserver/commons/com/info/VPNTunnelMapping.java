/*
 * Maps entry number, name, active flag and remote gateway to items 1 to 4 of unit 0x10, with data
 * types 1, 5, 1 and 3 and lengths 1, 32, 1 and 4.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One VPN tunnel, unit 16: item 1 is the entry number.
 */
public class VPNTunnelMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("entryNumber", INTEGER, 0x10, 1, 1, 1),
        new PropertyMapping("name", STRING, 0x10, 2, 5, 32),
        new PropertyMapping("active", BOOLEAN, 0x10, 3, 1, 1),
        new PropertyMapping("remoteGateway", STRING, 0x10, 4, 3, 4) };
  }
}
