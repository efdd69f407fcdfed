/*
 * Maps server address, port and shared secret to items 1 to 3 of unit 8, with data types 3, 2 and
 * 5 and lengths 4, 2 and 32.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * WLAN RADIUS form, unit 0x08.
 */
public class ConfigWLANRADIUSFormMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("serverIP", STRING, 8, 1, 3, 4),
        new PropertyMapping("port", INTEGER, 8, 2, 2, 2),
        new PropertyMapping("sharedSecret", STRING, 8, 3, 5, 32) };
  }
}
