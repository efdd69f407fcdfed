package com.telvetor.vantage.comserver.commons.com.info;

/**
 * Static routes form; StaticRouteSpec carries the routes in units 97/9.
 */
public class ZwStaticRouteMapping extends DynaBase {
  /**
   * staticRoute has no SGMP item here, so its flag is -1.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("staticRoute", COLLECTION) };
  }
}
