/*
 * Describes one SUA server bean: index, active flag, name, start and end port, and server address.
 * All have flag -1, since none is tied to an SGMP item.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One NAT SUA server, an element of suaServer.
 */
public class NatSuaServerSub extends DynaBase {
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("idx", INTEGER),
        new PropertyMapping("active", BOOLEAN),
        new PropertyMapping("name", STRING),
        new PropertyMapping("startPort", INTEGER),
        new PropertyMapping("endPort", INTEGER),
        new PropertyMapping("serverIP", STRING) };
  }
}
