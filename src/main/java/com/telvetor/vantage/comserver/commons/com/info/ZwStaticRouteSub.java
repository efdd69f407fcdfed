/*
 * Describes one static route bean: index, name, active flag, destination, mask and gateway
 * strings, metric and privateEN flag. The two-argument constructor gives each property flag -1 and
 * no SGMP item.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One static route, an element of staticRoute.
 */
public class ZwStaticRouteSub extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("idx", INTEGER),
        new PropertyMapping("routeName", STRING),
        new PropertyMapping("active", BOOLEAN),
        new PropertyMapping("destIP", STRING),
        new PropertyMapping("subnetMask", STRING),
        new PropertyMapping("gatewayIP", STRING),
        new PropertyMapping("metric", INTEGER),
        new PropertyMapping("privateEN", BOOLEAN) };
  }
}
