package com.telvetor.vantage.comserver.commons.com.info;

/**
 * NAT address mapping form; NATAddrMappingSpec carries the rules in units 0x59/8.
 */
public class NatAddressMappingMapping extends DynaBase {
  /**
   * addrMapping has no SGMP item here, so its flag stays -1.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("addrMapping", COLLECTION) };
  }
}
