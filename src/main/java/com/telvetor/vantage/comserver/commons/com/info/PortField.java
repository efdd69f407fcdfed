package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One service port of a firewall rule: type 0 single, 1 range, 2 any; protocol 0 TCP, 1 UDP.
 */
public class PortField extends DynaBase {
  /**
   * startPort and endPort are collections, unlike the Integers of FirewallSetSubService.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("portType", BYTE),
        new PropertyMapping("protocol", BYTE),
        new PropertyMapping("startPort", COLLECTION),
        new PropertyMapping("endPort", COLLECTION) };
  }
}
