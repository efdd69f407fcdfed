/*
 * Maps mtu to item 1 of unit 0x0e as type 2, length 2, and routeMode to item 2 as type 1, length
 * 1.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * WAN general form, unit 0x0e.
 */
public class ZwWanGeneralMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("mtu", INTEGER, 0xe, 1, 2, 2),
        new PropertyMapping("routeMode", BYTE, 0xe, 2, 1, 1) };
  }
}
