/*
 * Describes a custom service bean: index, name, start and end port, and protocol. None has an SGMP
 * item, so each gets flag -1.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One custom firewall service, an element of customPort.
 */
public class FirewallSetSubService extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("idx", INTEGER),
        new PropertyMapping("name", STRING),
        new PropertyMapping("startPort", INTEGER),
        new PropertyMapping("endPort", INTEGER),
        new PropertyMapping("protocol", BYTE) };
  }
}
