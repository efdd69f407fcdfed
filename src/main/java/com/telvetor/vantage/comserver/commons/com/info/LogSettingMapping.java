/*
 * Maps syslogActive and syslogServer to items 1 and 2 of unit 0x0a, and mailServer to item 3 as
 * type 5, length 32.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * Log setting form, unit 0x0a.
 */
public class LogSettingMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("syslogActive", BOOLEAN, 0xa, 1, 1, 1),
        new PropertyMapping("syslogServer", STRING, 0xa, 2, 3, 4),
        new PropertyMapping("mailServer", STRING, 0xa, 3, 5, 32) };
  }
}
