/*
 * Maps active to item 1 of unit 0x0b and remoteGateway to item 2 as type 3, length 4.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * VPN dial-up form, unit 0x0b.
 */
public class VPNDialupMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("active", BOOLEAN, 0xb, 1, 1, 1),
        new PropertyMapping("remoteGateway", STRING, 0xb, 2, 3, 4) };
  }
}
