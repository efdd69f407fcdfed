package com.telvetor.vantage.comserver.commons.com.info;

/**
 * ADSL monitoring answer; AdslMonitorSpec fills field1 from unit 0x82.
 */
public class ADSLMonitoringMapping extends DynaBase {
  /**
   * field1 uses the two-argument constructor, so its flag is -1.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("field1", STRING) };
  }
}
