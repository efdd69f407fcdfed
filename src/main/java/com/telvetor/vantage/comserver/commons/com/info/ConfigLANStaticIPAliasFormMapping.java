/*
 * Lays out two LAN aliases and two DMZ aliases with one five-item pattern: active flag, address,
 * mask, NAT flag and RIP direction.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * IP alias form: the LAN's aliases in unit 0x02 items 19..28, the DMZ's in unit 0x85 items 8..17.
 */
public class ConfigLANStaticIPAliasFormMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    // Each alias takes the next five items of its unit. In unit 2, alias 1 uses items 19 to 23 and
    // alias 2 uses 24 to 28. In unit 0x85, DMZ alias 1 uses 8 to 12 and alias 2 uses 13 to 17.
    // Addresses and masks use type 3, length 4; the flags and directions use type 1, length 1.
    return new PropertyMapping[] {
        new PropertyMapping("alias1Active", BOOLEAN, 2, 19, 1, 1),
        new PropertyMapping("alias1IP", STRING, 2, 20, 3, 4),
        new PropertyMapping("alias1SubnetMask", STRING, 2, 21, 3, 4),
        new PropertyMapping("alias1Nat", BOOLEAN, 2, 22, 1, 1),
        new PropertyMapping("alias1RipDirection", BYTE, 2, 23, 1, 1),
        new PropertyMapping("alias2Active", BOOLEAN, 2, 24, 1, 1),
        new PropertyMapping("alias2IP", STRING, 2, 25, 3, 4),
        new PropertyMapping("alias2SubnetMask", STRING, 2, 26, 3, 4),
        new PropertyMapping("alias2Nat", BOOLEAN, 2, 27, 1, 1),
        new PropertyMapping("alias2RipDirection", BYTE, 2, 28, 1, 1),
        new PropertyMapping("dmzAlias1Active", BOOLEAN, 0x85, 8, 1, 1),
        new PropertyMapping("dmzAlias1IP", STRING, 0x85, 9, 3, 4),
        new PropertyMapping("dmzAlias1SubnetMask", STRING, 0x85, 10, 3, 4),
        new PropertyMapping("dmzAlias1Nat", BOOLEAN, 0x85, 11, 1, 1),
        new PropertyMapping("dmzAlias1RipDirection", BYTE, 0x85, 12, 1, 1),
        new PropertyMapping("dmzAlias2Active", BOOLEAN, 0x85, 13, 1, 1),
        new PropertyMapping("dmzAlias2IP", STRING, 0x85, 14, 3, 4),
        new PropertyMapping("dmzAlias2SubnetMask", STRING, 0x85, 15, 3, 4),
        new PropertyMapping("dmzAlias2Nat", BOOLEAN, 0x85, 16, 1, 1),
        new PropertyMapping("dmzAlias2RipDirection", BYTE, 0x85, 17, 1, 1) };
  }
}
