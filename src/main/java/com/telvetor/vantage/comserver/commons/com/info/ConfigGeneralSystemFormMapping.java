/*
 * Maps system and domain names to items 1 and 2 of unit 3 as type 5, length 32, and the inactivity
 * timer to item 3 as type 2, length 2.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * General system form, unit 0x03.
 */
public class ConfigGeneralSystemFormMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("systemName", STRING, 3, 1, 5, 32),
        new PropertyMapping("domainName", STRING, 3, 2, 5, 32),
        new PropertyMapping("adminInactiveTimer", INTEGER, 3, 3, 2, 2) };
  }
}
