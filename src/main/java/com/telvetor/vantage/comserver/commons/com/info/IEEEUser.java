package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One wireless local user, an element of ieeeUsers.
 */
public class IEEEUser extends DynaBase {
  /**
   * idx here is a Byte, not an Integer as in the other element beans.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("idx", BYTE),
        new PropertyMapping("activeFlag", BOOLEAN),
        new PropertyMapping("userid", STRING),
        new PropertyMapping("password", STRING) };
  }
}
