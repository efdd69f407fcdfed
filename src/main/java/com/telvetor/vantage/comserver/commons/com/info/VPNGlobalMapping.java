/*
 * Maps the netbiosActive and natTraversal flags to items 1 and 2 of unit 0x0c, each with data type
 * 1 and length 1.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * VPN global form, unit 0x0c.
 */
public class VPNGlobalMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("netbiosActive", BOOLEAN, 0xc, 1, 1, 1),
        new PropertyMapping("natTraversal", BOOLEAN, 0xc, 2, 1, 1) };
  }
}
