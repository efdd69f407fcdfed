package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One address of a firewall rule: type 0 any, 1 single, 2 range, 3 subnet.
 */
public class IpAddressField extends DynaBase {
  /**
   * startIp, endIp and subnetMask are collections, not strings; none has an SGMP item.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("addressType", BYTE),
        new PropertyMapping("startIp", COLLECTION),
        new PropertyMapping("endIp", COLLECTION),
        new PropertyMapping("subnetMask", COLLECTION) };
  }
}
