/*
 * Describes one rule bean: seven scalars for direction, priority, flags, actions and services,
 * plus collections of services and of source and destination addresses.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One firewall rule, an element of aclRuleGroup.
 */
public class FirewallSetSubRule extends DynaBase {
  protected PropertyMapping[] mapping() {
    // All eleven properties use the two-argument constructor, so each is flagged -1 with no SGMP
    // item.
    return new PropertyMapping[] {
        new PropertyMapping("direction", BYTE),
        new PropertyMapping("priority", INTEGER),
        new PropertyMapping("active", BOOLEAN),
        new PropertyMapping("matchAction", BYTE),
        new PropertyMapping("logMode", BYTE),
        new PropertyMapping("alertEn", BOOLEAN),
        new PropertyMapping("specialServices", BYTE),
        new PropertyMapping("availableServices", COLLECTION),
        new PropertyMapping("srcAddrGroup", COLLECTION),
        new PropertyMapping("destAddrGroup", COLLECTION),
        new PropertyMapping("selectedServices", COLLECTION) };
  }
}
