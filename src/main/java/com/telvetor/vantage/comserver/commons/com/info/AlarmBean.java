/*
 * Defines the alarm bean's six properties. The two-argument constructor gives each one flag -1 and
 * zero unit, item, type and length.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * An alarm from a device.
 */
public class AlarmBean extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("count", INTEGER),
        new PropertyMapping("severity", BYTE),
        new PropertyMapping("message", STRING),
        new PropertyMapping("source", STRING),
        new PropertyMapping("devTimeStamp", LONG),
        new PropertyMapping("msgType", BYTE) };
  }
}
