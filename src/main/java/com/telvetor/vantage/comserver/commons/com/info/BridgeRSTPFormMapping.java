/*
 * Maps rstpActive, bridgePriority and helloTime to items 24 to 26 of unit 0x100. Only the priority
 * has data type and length 2.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * Bridge RSTP form, unit 0x100 items 24 and above.
 */
public class BridgeRSTPFormMapping extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("rstpActive", BOOLEAN, 0x100, 24, 1, 1),
        new PropertyMapping("bridgePriority", INTEGER, 0x100, 25, 2, 2),
        new PropertyMapping("helloTime", INTEGER, 0x100, 26, 1, 1) };
  }
}
