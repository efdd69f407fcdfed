package com.telvetor.vantage.comserver.commons.com.info;

/**
 * Wireless form: items 1 and 2 of unit 52; WLanInfoSpec carries the WEP keys in items 3 to 6.
 */
public class ConfigWLANWirelessFormMapping extends DynaBase {
  /**
   * 0x34 is unit 52; wepKey has no item here, so its flag is -1.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("essid", STRING, 0x34, 1, 5, 32),
        new PropertyMapping("channel", INTEGER, 0x34, 2, 1, 1),
        new PropertyMapping("wepKey", COLLECTION) };
  }
}
