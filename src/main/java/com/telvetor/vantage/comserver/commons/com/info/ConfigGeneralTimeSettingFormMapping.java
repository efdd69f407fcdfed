/*
 * Maps timeProtocol and timeZone to items 1 and 3 of unit 5 as type 1, length 1, and timeServer to
 * item 2 as type 5, length 32.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * Time setting form, unit 0x05.
 */
public class ConfigGeneralTimeSettingFormMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("timeProtocol", BYTE, 5, 1, 1, 1),
        new PropertyMapping("timeServer", STRING, 5, 2, 5, 32),
        new PropertyMapping("timeZone", BYTE, 5, 3, 1, 1) };
  }
}
