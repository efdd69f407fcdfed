package com.telvetor.vantage.comserver.commons.com.info;

/**
 * WLAN MAC filter form: items 1 and 2 of unit 0x35; WLanMacFilterSpec carries the addresses in items 3 and 4.
 */
public class ConfigWLANMACFilterFormMapping extends DynaBase {
  /**
   * macFilterAddress uses the two-argument constructor, so its flag is -1 and its unit 0.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("active", BOOLEAN, 0x35, 1, 1, 1),
        new PropertyMapping("filterAction", BYTE, 0x35, 2, 1, 1),
        new PropertyMapping("macFilterAddress", COLLECTION) };
  }
}
