package com.telvetor.vantage.comserver.commons.com.info;

/**
 * Static DHCP form; LanDhcpSpec carries the rules in units 0x02/29..31.
 */
public class ConfigLANStaticDHCPFormMapping extends DynaBase {
  /**
   * staticDhcpRules has no SGMP item here, so its flag is -1.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("staticDhcpRules", COLLECTION) };
  }
}
