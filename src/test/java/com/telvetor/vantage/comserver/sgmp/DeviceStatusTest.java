/*
 * Checks device status three ways, and the first and last tests go through the running host over
 * the loopback. A keep-alive trap from an unregistered device must bring function 131 to Vantage.
 * An AgentStatusContainer driven directly must report one change when a device appears and one
 * when it falls silent; this test never touches the network. An alarm packet of five 0x90 units
 * must reach Vantage as function 212, with each unit converted into a typed bean value.
 */
package com.telvetor.vantage.comserver.sgmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.processor.AgentStatusContainer;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import org.junit.Test;

/** Keep-alive and device status, and alarms. */
public class DeviceStatusTest {
  @Test
  public void keepAliveBringsTheDeviceOnline() throws Exception {
    DeviceHarness device = new DeviceHarness(0xA0C5F0000003L, 0x00010005);
    SgmpTrapMessage trap = new SgmpTrapMessage();
    trap.init();
    // Operation type 6 carrying one initialised trap unit, sent without registering the device
    // first, so the keep-alive alone must make the host report it.
    device.send(device.packet(6, 1, 1, new SgmpDataUnit[] { trap }));
    // the check thread runs every ComServerCheckTime (30 s)
    assertNotNull(device.expect(131, 40000));
  }

  @Test
  public void silenceForDeviceTimeoutTakesTheDeviceOffline() throws Exception {
    AgentStatusContainer container = new AgentStatusContainer();
    long timeout = container.getTimeoutValue(); // the timeout is shared by every container
    // The 1700 ms sleep below must outlast this value, so that the check after the sleep finds the
    // device silent.
    container.setTimeoutValue(100);
    try {
      // A first update for device 7 makes the next check return 131, and a second check with
      // nothing new returns null, so each change is reported only once.
      container.update(new Long(7), new SgmpHead(), 1865);
      TransferData on = container.checkStatus();
      assertEquals(131, ((DynaData) on.getSingleObj()).functionID);
      assertNull(container.checkStatus());
      Thread.sleep(1700);
      TransferData off = container.checkStatus();
      // Going silent is reported as function 123, and again only once.
      assertEquals(123, ((DynaData) off.getSingleObj()).functionID);
      assertNull(container.checkStatus());
    } finally {
      container.setTimeoutValue(timeout);
    }
  }

  @Test
  public void alarmReachesVantageWithItsValues() throws Exception {
    DeviceHarness device = new DeviceHarness(0xA0C5F0000008L, 0x00010005);
    // Each unit is built as type 0x90, item, data type, length; items 3 to 7 are filled as an int,
    // a byte, a 32-byte string, eight raw bytes and a 16-byte string.
    SgmpInquireDataUnit count = DeviceHarness.unit(0x90, 3, 3, 4);
    count.setInt(3);
    SgmpInquireDataUnit severity = DeviceHarness.unit(0x90, 4, 1, 1);
    severity.setByte((byte) 2);
    SgmpInquireDataUnit message = DeviceHarness.unit(0x90, 5, 5, 32);
    message.setString("WAN down");
    SgmpInquireDataUnit source = DeviceHarness.unit(0x90, 6, 6, 8);
    // Vantage must show the last six of these eight bytes as hex: 00 A0 C5 01 02 03 gives
    // 00A0C5010203.
    source.setData(new byte[] { 0, 0, 0x00, (byte) 0xA0, (byte) 0xC5, 0x01, 0x02, 0x03 }, 0);
    SgmpInquireDataUnit time = DeviceHarness.unit(0x90, 7, 5, 16);
    time.setString("01 Jan 10:20:30");
    device.send(device.packet(5, 1, 9,
        new SgmpDataUnit[] { count, severity, message, source, time }));
    DynaData alarm = device.expect(212);
    assertNotNull(alarm);
    assertEquals(Integer.valueOf(3), alarm.dynaBean.get("count"));
    assertEquals(Byte.valueOf((byte) 2), alarm.dynaBean.get("severity"));
    assertEquals("WAN down", alarm.dynaBean.get("message"));
    assertEquals("00A0C5010203", alarm.dynaBean.get("source"));
    // The device's time string has no year, and the epoch millis are read in the default time
    // zone, so only the month and the minute are compared.
    java.util.Calendar c = java.util.Calendar.getInstance();
    c.setTimeInMillis(((Long) alarm.dynaBean.get("devTimeStamp")).longValue());
    assertEquals(java.util.Calendar.JANUARY, c.get(java.util.Calendar.MONTH));
    assertEquals(20, c.get(java.util.Calendar.MINUTE));
  }
}
