/*
 * Maps vpi and vci to items 1 and 2 of unit 0x13 as type 2, length 2, and encapsulation to item 3
 * as type 1, length 1.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * ADSL WAN setup form, unit 0x13.
 */
public class AdslWanSetupMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("vpi", INTEGER, 0x13, 1, 2, 2),
        new PropertyMapping("vci", INTEGER, 0x13, 2, 2, 2),
        new PropertyMapping("encapsulation", BYTE, 0x13, 3, 1, 1) };
  }
}
