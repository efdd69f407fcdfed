package com.telvetor.vantage.comserver.commons.com.info;

/**
 * NAT SUA servers form; SUANATSpec carries all three properties in units 0x58.
 */
public class NatSuaServerMapping extends DynaBase {
  /**
   * None of the three has an SGMP item here, so every flag is -1.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("tabNo", INTEGER),
        new PropertyMapping("defaultServer", STRING),
        new PropertyMapping("suaServer", COLLECTION) };
  }
}
