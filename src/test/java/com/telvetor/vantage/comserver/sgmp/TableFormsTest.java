/*
 * Checks that table-shaped settings survive a full round trip between the processor and one
 * registered device. Each test passes a LazyDynaBean to roundTrip, which sends it as a SET,
 * receives the packet on the device side and echoes its units back as a GET answer. It then
 * returns the bean the processor builds from that answer. The device is registered once and shared
 * by every test, so a test that changes its socket must restore it. Several tables come back with
 * more rows than were sent, and some strings are checked only by prefix because the returned text
 * may be longer.
 */
package com.telvetor.vantage.comserver.sgmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each table form goes out as the handler's units on a SET and, echoed by the device as a
 * GET answer, comes back as a collection of beans.
 */
public class TableFormsTest {
  /**
   * Set once in register and used by all tests in turn; staticRoutes changes its socket timeout
   * and puts it back.
   */
  static DeviceHarness device;

  @BeforeClass
  public static void register() throws Exception {
    device = RegistrationTest.registered(0xA0C5F0000061L, 0x00010005, null);
  }

  /** SETs the bean with function id, echoes the units as the GET answer and returns its bean. */
  static DynaBean roundTrip(int getFunction, LazyDynaBean bean) throws Exception {
    // The SET function id is always one below the GET id, so static routes use SET 61 and GET 62.
    device.command(getFunction - 1, getFunction, bean);
    SgmpPacketBase set = device.receivePacket();
    // The command must reach the device as opType 10. The device then answers with opType 9, which
    // comes back to Vantage under the GET function id that expect waits for.
    assertEquals(10, set.sgmpHead.getOpType());
    device.answer(set, 9);
    return device.expect(getFunction).dynaBean;
  }

  static DynaBean first(DynaBean bean, String collection) {
    // An empty collection makes next() throw NoSuchElementException, so a missing row fails the
    // test instead of yielding null.
    return (DynaBean) ((Collection) bean.get(collection)).iterator().next();
  }

  @Test
  public void staticRoutes() throws Exception {
    // privateEN is sent but not checked when the route comes back.
    DynaBean route = first(roundTrip(62, DeviceHarness.bean(new Object[] { "staticRoute",
        DeviceHarness.list(DeviceHarness.bean(new Object[] { "routeName", "office", "active", Boolean.TRUE,
            "destIP", "10.1.0.0", "subnetMask", "255.255.0.0", "gatewayIP", "192.168.1.254",
            "metric", Integer.valueOf(3), "privateEN", Boolean.TRUE })) })), "staticRoute");
    // Only a prefix is compared, so a returned name longer than "office" still passes.
    assertTrue(((String) route.get("routeName")).startsWith("office"));
    assertEquals("10.1.0.0", route.get("destIP"));
    assertEquals("255.255.0.0", route.get("subnetMask"));
    assertEquals("192.168.1.254", route.get("gatewayIP"));
    assertEquals(Integer.valueOf(3), route.get("metric"));
    assertEquals(Boolean.TRUE, route.get("active"));

    // a route whose address can't be resolved stops the whole SET
    device.command(61, 69, DeviceHarness.bean(new Object[] { "staticRoute", DeviceHarness.list(
        DeviceHarness.bean(new Object[] { "routeName", "bad", "destIP", "[10.1.0.0" })) }));
    // Waits only 1.5 s for a packet that should not arrive, rather than the usual 5 s.
    device.socket.setSoTimeout(1500);
    // A null means nothing reached the device before the timeout, so the bad route stopped the
    // whole SET.
    assertNull(device.receive());
    // Restores the 5 s wait that later tests on the shared device rely on.
    device.socket.setSoTimeout(5000);
  }

  @Test
  public void natAddressMapping() throws Exception {
    // Uses GET 64 and SET 63. type and servermapset are sent as Byte.
    DynaBean rule = first(roundTrip(64, DeviceHarness.bean(new Object[] { "addrMapping",
        DeviceHarness.list(DeviceHarness.bean(new Object[] { "idx", Integer.valueOf(1), "type", Byte.valueOf((byte) 2),
            "localstartIP", "192.168.1.10", "localendIP", "192.168.1.20", "globalstartIP",
            "1.2.3.4", "globalendIP", "1.2.3.5", "servermapset", Byte.valueOf((byte) 1) })) })),
        "addrMapping");
    // The value must come back as a Byte; an Integer 2 would not equal Byte 2.
    assertEquals(Byte.valueOf((byte) 2), rule.get("type"));
    assertEquals("192.168.1.20", rule.get("localendIP"));
    assertEquals("1.2.3.4", rule.get("globalstartIP"));
  }

  @Test
  public void natSuaServers() throws Exception {
    // Mixes plain fields (tabNo, defaultServer) with the suaServer row list in one bean, on GET
    // 66.
    DynaBean bean = roundTrip(66, DeviceHarness.bean(new Object[] { "tabNo", Integer.valueOf(1),
        "defaultServer", "192.168.1.5", "suaServer",
        DeviceHarness.list(DeviceHarness.bean(new Object[] { "idx", Integer.valueOf(1), "active", Boolean.TRUE,
            "name", "web", "startPort", Integer.valueOf(40000), "endPort", Integer.valueOf(40080),
            "serverIP", "192.168.1.7" })) }));
    assertEquals("192.168.1.5", bean.get("defaultServer"));
    DynaBean server = first(bean, "suaServer");
    assertEquals(Integer.valueOf(40000), server.get("startPort"));
    assertEquals("192.168.1.7", server.get("serverIP"));
  }

  @Test
  public void natSuaSetWithoutServersCarriesTheEntriesAsBuilt() throws Exception {
    DynaBean bean = roundTrip(66, DeviceHarness.bean(new Object[] { "tabNo", Integer.valueOf(2),
        "defaultServer", "192.168.1.6" }));
    assertEquals("192.168.1.6", bean.get("defaultServer"));
    // No rows were sent, yet 11 come back, so the answer carries the table at the size the handler
    // built it.
    assertEquals(11, ((Collection) bean.get("suaServer")).size());
  }

  @Test
  public void natTriggerPorts() throws Exception {
    DynaBean port = first(roundTrip(68, DeviceHarness.bean(new Object[] { "triggerPort",
        DeviceHarness.list(DeviceHarness.bean(new Object[] { "idx", Integer.valueOf(1), "name", "game",
            "incomstartPort", Integer.valueOf(6000), "incomendPort", Integer.valueOf(6010),
            "trigstartPort", Integer.valueOf(50000), "trigendPort", Integer.valueOf(50010) })) })),
        "triggerPort");
    assertTrue(((String) port.get("name")).startsWith("game"));
    assertEquals(Integer.valueOf(6010), port.get("incomendPort"));
    assertEquals(Integer.valueOf(50000), port.get("trigstartPort"));
  }

  @Test
  public void staticDhcpRules() throws Exception {
    // Uses GET 44 and SET 43. The MAC is written as 12 hex digits with no separators and must
    // return unchanged.
    DynaBean rule = first(roundTrip(44, DeviceHarness.bean(new Object[] { "staticDhcpRules",
        DeviceHarness.list(DeviceHarness.bean(new Object[] { "macAddress", "00A0C5123456", "ipAddress",
            "192.168.1.33" })) })), "staticDhcpRules");
    assertEquals("00A0C5123456", rule.get("macAddress"));
    assertEquals("192.168.1.33", rule.get("ipAddress"));
  }

  @Test
  public void wlanKeys() throws Exception {
    // This list holds plain strings rather than row beans, unlike the tables above.
    Vector keys = new Vector();
    keys.add("key-one");
    keys.add("key-two");
    DynaBean bean = roundTrip(72, DeviceHarness.bean(new Object[] { "essid", "home",
        "channel", Integer.valueOf(6), "wepKey", keys }));
    assertEquals("home", bean.get("essid"));
    assertEquals(Integer.valueOf(6), bean.get("channel"));
    Object[] back = ((Collection) bean.get("wepKey")).toArray();
    // Two keys go out and four come back. The second entry keeps "key-two" as a prefix.
    assertEquals(4, back.length);
    assertTrue(((String) back[1]).startsWith("key-two"));
  }

  @Test
  public void wlanMacFilter() throws Exception {
    Vector macs = new Vector();
    macs.add("00A0C5000001");
    macs.add("00A0C5000002");
    DynaBean bean = roundTrip(74, DeviceHarness.bean(new Object[] { "active", Boolean.TRUE,
        "filterAction", Byte.valueOf((byte) 1), "macFilterAddress", macs }));
    assertEquals(Boolean.TRUE, bean.get("active"));
    Object[] back = ((Collection) bean.get("macFilterAddress")).toArray();
    // Two addresses go out and 12 come back. Unlike the WEP keys, the second address must match
    // exactly.
    assertEquals(12, back.length);
    assertEquals("00A0C5000002", back[1]);
  }
}
