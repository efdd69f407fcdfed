/*
 * Maps active and checkInterval to items 1 and 2 of unit 0x14, with data type and length 1, then
 * 2.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * ADSL WAN backup form, unit 0x14.
 */
public class AdslWanBackupMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("active", BOOLEAN, 0x14, 1, 1, 1),
        new PropertyMapping("checkInterval", INTEGER, 0x14, 2, 2, 2) };
  }
}
