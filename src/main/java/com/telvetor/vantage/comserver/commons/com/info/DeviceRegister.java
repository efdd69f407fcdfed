/*
 * Gives the register bean a device type and a firmware version, neither tied to an SGMP item.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * A device's register request.
 */
public class DeviceRegister extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("deviceType", INTEGER),
        new PropertyMapping("firmVersion", STRING) };
  }
}
