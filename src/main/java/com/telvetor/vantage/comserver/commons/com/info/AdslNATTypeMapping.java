package com.telvetor.vantage.comserver.commons.com.info;

/**
 * ADSL NAT type form, unit 0x12.
 */
public class AdslNATTypeMapping extends DynaBase {
  /**
   * natType is item 1, one byte long.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("natType", BYTE, 0x12, 1, 1, 1) };
  }
}
