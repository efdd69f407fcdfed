/*
 * Describes one trigger port rule bean: index, name, and the start and end of both the incoming
 * and trigger port ranges. All are Integers except the name, and none has an SGMP item.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One NAT trigger port rule, an element of triggerPort.
 */
public class ZwNatTriggerPortSub extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("idx", INTEGER),
        new PropertyMapping("name", STRING),
        new PropertyMapping("incomstartPort", INTEGER),
        new PropertyMapping("incomendPort", INTEGER),
        new PropertyMapping("trigstartPort", INTEGER),
        new PropertyMapping("trigendPort", INTEGER) };
  }
}
