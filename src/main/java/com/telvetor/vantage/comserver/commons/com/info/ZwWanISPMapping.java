/*
 * Maps encapsulation to item 1 of unit 0x11 as type 1, length 1, and userName and password to
 * items 2 and 3, each as type 5, length 32.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * WAN ISP form, unit 0x11.
 */
public class ZwWanISPMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("encapsulation", BYTE, 0x11, 1, 1, 1),
        new PropertyMapping("userName", STRING, 0x11, 2, 5, 32),
        new PropertyMapping("password", STRING, 0x11, 3, 5, 32) };
  }
}
