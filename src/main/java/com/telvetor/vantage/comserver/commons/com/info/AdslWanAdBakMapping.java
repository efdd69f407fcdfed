package com.telvetor.vantage.comserver.commons.com.info;

/**
 * ADSL WAN advanced backup form, unit 0x15.
 */
public class AdslWanAdBakMapping extends DynaBase {
  /**
   * Items 1 and 2; basicRate takes two bytes, active one.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("active", BOOLEAN, 0x15, 1, 1, 1),
        new PropertyMapping("basicRate", INTEGER, 0x15, 2, 2, 2) };
  }
}
