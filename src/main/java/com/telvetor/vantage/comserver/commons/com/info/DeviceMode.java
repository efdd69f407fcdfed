package com.telvetor.vantage.comserver.commons.com.info;

/**
 * A device's mode, sent when its registration succeeds.
 */
public class DeviceMode extends DynaBase {
  /**
   * mode has no SGMP item; its flag stays -1.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("mode", BYTE) };
  }
}
