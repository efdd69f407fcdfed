/*
 * Describes one direction's ACL bean: direction, rule limit, no-match logging and action, plus
 * collections of custom ports and rule groups. No property is tied to an SGMP item.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The firewall ACL of one direction.
 */
public class FirewallSet extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("direction", BYTE),
        new PropertyMapping("maxRuleNum", INTEGER),
        new PropertyMapping("csLogNoMatchEn", BYTE),
        new PropertyMapping("noMatchAction", BYTE),
        new PropertyMapping("customPort", COLLECTION),
        new PropertyMapping("aclRuleGroup", COLLECTION) };
  }
}
