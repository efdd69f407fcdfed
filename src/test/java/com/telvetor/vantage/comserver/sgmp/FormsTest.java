/*
 * Tests how configuration forms map between Vantage beans and SGMP inquire units. A GET command
 * must reach the device as a set of empty units, and the device's answer must fill the bean. A SET
 * must carry the bean's values, a flagged field inverts its boolean in both directions, and an
 * unknown function or unmapped answer produces nothing. Each test registers its own device under a
 * distinct sgid so that messages at the shared recorder stay apart. The unit lookup helper is also
 * used by the other tests.
 */
package com.telvetor.vantage.comserver.sgmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;

import java.util.Arrays;

import org.apache.commons.beanutils.LazyDynaBean;
import org.junit.Test;

/** Reading and writing a configuration form, and the rules they rest on. */
public class FormsTest {
  /**
   * Casts every unit to an inquire unit, so it suits only packets made of inquire units; returns
   * null when no unit matches both type and item.
   */
  static SgmpInquireDataUnit unit(SgmpPacketBase p, int type, int item) {
    for (int i = 0; i < p.dataUnit.length; i++) {
      SgmpInquireDataUnit u = (SgmpInquireDataUnit) p.dataUnit[i];
      if (u.getUnitType() == type && u.getItemType() == item)
        return u;
    }
    return null;
  }

  @Test
  public void getSendsTheFormsEmptyUnitsEncryptedAndTheAnswerFillsTheBean() throws Exception {
    DeviceHarness device = RegistrationTest.registered(0xA0C5F0000041L, 0x00010005,
        new CipherElement(1, "abcdefgh"));
    device.command(48, 41, null);
    SgmpPacketBase get = device.receivePacket();
    assertEquals(9, get.sgmpHead.getOpType());
    // Function 48's form has five units, of which three are filled below and two go back empty.
    assertEquals(5, get.sgmpHead.getUnitNumber());
    assertEquals(41, get.sgmpExHead.getSessionID());
    unit(get, 2, 1).setString("192.168.1.1");
    unit(get, 2, 3).setByte((byte) 1);
    unit(get, 2, 5).setInt(32);
    // A sixth, unknown unit is appended to the answer, and the three values must still reach the
    // bean.
    SgmpDataUnit[] units = Arrays.copyOf(get.dataUnit, 6);
    units[5] = DeviceHarness.unit(2, 0x7F, 1, 1);
    ((SgmpInquireDataUnit) units[5]).setLength(-4); // a damaged unit, shorter than its own head
    device.send(device.packet(9, 3, 41, units));
    DynaData answer = device.expect(48);
    assertNotNull(answer);
    assertEquals("192.168.1.1", answer.dynaBean.get("ipAddress"));
    // The byte 1 in the dhcpServer unit becomes Boolean.TRUE.
    assertEquals(Boolean.TRUE, answer.dynaBean.get("dhcpServer"));
    assertEquals(Integer.valueOf(32), answer.dynaBean.get("poolSize"));
  }

  @Test
  public void setSendsTheBeansValuesAndTheAnswerComesBackAsIdLessOne() throws Exception {
    DeviceHarness device = RegistrationTest.registered(0xA0C5F0000042L, 0x00010005, null);
    device.command(47, 42, DeviceHarness.bean(new Object[] { "ipAddress", "10.0.0.1",
        "dhcpServer", Boolean.FALSE, "poolSize", Integer.valueOf(300) }));
    SgmpPacketBase set = device.receivePacket();
    assertEquals(10, set.sgmpHead.getOpType());
    assertEquals(3, set.sgmpHead.getUnitNumber());
    assertEquals("10.0.0.1", unit(set, 2, 1).getString());
    assertEquals(0, unit(set, 2, 3).getByte());
    // Only the low byte of 300 goes out: 300 & 0xFF = 44.
    assertEquals(300 & 0xFF, unit(set, 2, 5).getInt());
    device.answer(set, 10);
    assertNotNull(device.expect(47));
  }

  @Test
  public void specialFlagInvertsTheBooleanBothWays() throws Exception {
    DeviceHarness device = RegistrationTest.registered(0xA0C5F0000043L, 0x00010005, null);
    device.command(107, 43, DeviceHarness.bean(new Object[] { "active", Boolean.TRUE }));
    SgmpPacketBase set = device.receivePacket();
    // TRUE goes out as byte 0; answering with that same 0 must give TRUE back, so the inversion
    // works both ways.
    assertEquals(0, unit(set, 0x85, 3).getByte());
    // The unchanged units are answered as a GET, and Vantage gets them under function 108 rather
    // than the 107 that was sent.
    device.answer(set, 9);
    assertEquals(Boolean.TRUE, device.expect(108).dynaBean.get("active"));
  }

  @Test
  public void unknownFunctionSendsNothingAndUnmappedAnswerReachesNoOne() throws Exception {
    DeviceHarness device = RegistrationTest.registered(0xA0C5F0000044L, 0x00010005, null);
    // Function 9999 has no mapping, so nothing reaches the device and receive() gives null after
    // its 5 s timeout.
    device.command(9999, 44, new LazyDynaBean());
    assertNull(device.receive());
    // An answer made only of a 0x77 unit; with -1 any function counts, so no message at all may
    // reach Vantage for this device within 1.5 s.
    device.send(device.packet(9, 3, 44,
        new SgmpDataUnit[] { DeviceHarness.unit(0x77, 1, 1, 1) }));
    assertNull(device.expect(-1, 1500));
  }
}
