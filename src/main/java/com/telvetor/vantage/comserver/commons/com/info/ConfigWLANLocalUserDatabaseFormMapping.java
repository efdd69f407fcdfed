package com.telvetor.vantage.comserver.commons.com.info;

/**
 * Wireless local user database form; WLanLocalUserDBSpec carries the users in unit 55.
 */
public class ConfigWLANLocalUserDatabaseFormMapping extends DynaBase {
  /**
   * ieeeUsers has no SGMP item here, so its flag is -1.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("ieeeUsers", COLLECTION) };
  }
}
