package com.telvetor.vantage.comserver.commons.com.info;

/**
 * DMZ form, unit 0x85 items below 8; the device sends active inverted, 0 for on.
 */
public class ConfigDMZFormMapping extends DynaBase {
  /**
   * The last argument sets bU8_S for active only; the two addresses are read as sent.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("dmzIP", STRING, 0x85, 1, 3, 4),
        new PropertyMapping("dmzSubnetMask", STRING, 0x85, 2, 3, 4),
        new PropertyMapping("active", BOOLEAN, 0x85, 3, 1, 1, true) };
  }
}
