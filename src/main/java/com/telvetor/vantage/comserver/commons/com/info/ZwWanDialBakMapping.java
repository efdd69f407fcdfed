/*
 * Maps active to item 1 of unit 0x0d and phoneNumber to item 2 as type 5, length 32.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * WAN dial backup form, unit 0x0d.
 */
public class ZwWanDialBakMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("active", BOOLEAN, 0xd, 1, 1, 1),
        new PropertyMapping("phoneNumber", STRING, 0xd, 2, 5, 32) };
  }
}
