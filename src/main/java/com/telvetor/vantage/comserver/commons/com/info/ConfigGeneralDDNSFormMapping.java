/*
 * Maps active to item 1 of unit 4, and host name, user name and password to items 2 to 4, each
 * with data type 5 and length 32.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * Dynamic DNS form, unit 0x04.
 */
public class ConfigGeneralDDNSFormMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("active", BOOLEAN, 4, 1, 1, 1),
        new PropertyMapping("hostName", STRING, 4, 2, 5, 32),
        new PropertyMapping("userName", STRING, 4, 3, 5, 32),
        new PropertyMapping("password", STRING, 4, 4, 5, 32) };
  }
}
