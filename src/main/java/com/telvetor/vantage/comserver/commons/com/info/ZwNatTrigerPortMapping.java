package com.telvetor.vantage.comserver.commons.com.info;

/**
 * NAT trigger ports form; NatTrigPortSpec carries the ports in units 96/7.
 */
public class ZwNatTrigerPortMapping extends DynaBase {
  /**
   * triggerPort has no SGMP item here, so its flag is -1.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("triggerPort", COLLECTION) };
  }
}
