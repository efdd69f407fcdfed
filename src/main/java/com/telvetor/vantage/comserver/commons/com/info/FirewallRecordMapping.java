/*
 * Maps the active and bypassTriangleRoute flags to items 1 and 2 of unit 9, each as type 1, length
 * 1.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * Firewall record form, unit 0x09.
 */
public class FirewallRecordMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("active", BOOLEAN, 9, 1, 1, 1),
        new PropertyMapping("bypassTriangleRoute", BOOLEAN, 9, 2, 1, 1) };
  }
}
