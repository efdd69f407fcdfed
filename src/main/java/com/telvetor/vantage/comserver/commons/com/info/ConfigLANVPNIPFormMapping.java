/*
 * Maps vpnIP and vpnSubnetMask to items 1 and 2 of unit 6, both with data type 3 and length 4.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * LAN VPN IP form, unit 0x06.
 */
public class ConfigLANVPNIPFormMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("vpnIP", STRING, 6, 1, 3, 4),
        new PropertyMapping("vpnSubnetMask", STRING, 6, 2, 3, 4) };
  }
}
