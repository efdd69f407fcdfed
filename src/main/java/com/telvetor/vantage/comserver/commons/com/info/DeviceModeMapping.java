package com.telvetor.vantage.comserver.commons.com.info;

/**
 * Device mode form, unit 0x100 items below 24.
 */
public class DeviceModeMapping extends DynaBase {
  /**
   * routerMode is item 1, one byte; items from 24 up belong to BridgeRSTPFormMapping.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("routerMode", BOOLEAN, 0x100, 1, 1, 1) };
  }
}
