/*
 * Maps authentication to item 1 of unit 7 as type 1, length 1, and reauthTime to item 2 as type 2,
 * length 2.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * WLAN 802.1x form, unit 0x07.
 */
public class ConfigWLAN802FormMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("authentication", BYTE, 7, 1, 1, 1),
        new PropertyMapping("reauthTime", INTEGER, 7, 2, 2, 2) };
  }
}
