package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One static DHCP rule, an element of staticDhcpRules.
 */
public class DhcpRule extends DynaBase {
  /**
   * Both properties are strings with flag -1 and no unit.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("macAddress", STRING),
        new PropertyMapping("ipAddress", STRING) };
  }
}
