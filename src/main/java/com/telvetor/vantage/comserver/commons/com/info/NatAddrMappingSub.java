/*
 * Describes one address mapping rule bean: index, type, local and global start and end addresses
 * as strings, and a servermapset byte. No property has an SGMP item.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One NAT address mapping rule, an element of addrMapping.
 */
public class NatAddrMappingSub extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("idx", INTEGER),
        new PropertyMapping("type", BYTE),
        new PropertyMapping("localstartIP", STRING),
        new PropertyMapping("localendIP", STRING),
        new PropertyMapping("globalstartIP", STRING),
        new PropertyMapping("globalendIP", STRING),
        new PropertyMapping("servermapset", BYTE) };
  }
}
