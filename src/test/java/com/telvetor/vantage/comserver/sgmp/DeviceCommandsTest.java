/*
 * Drives one registered, unencrypted device through three Vantage commands and checks what reaches
 * the device. The commands are a SET with a reset unit, a reset-any unit carrying the bean's
 * number, and an ADSL GET. The GET's text, filled in by the device, must come back to Vantage as a
 * bean field.
 */
package com.telvetor.vantage.comserver.sgmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Reset, reset-any and ADSL monitoring. */
public class DeviceCommandsTest {
  @Test
  public void commandsSendTheirUnitsAndAdslAnswerComesBack() throws Exception {
    DeviceHarness device = RegistrationTest.registered(0xA0C5F0000101L, 0x00010005, null);
    device.command(171, 101, null);
    SgmpPacketBase reset = device.receivePacket();
    assertEquals(10, reset.sgmpHead.getOpType());
    assertEquals(0x86, FormsTest.unit(reset, 0x86, 1).getUnitType());

    device.command(177, 102, DeviceHarness.bean(new Object[] { "number", Integer.valueOf(5) }));
    SgmpInquireDataUnit any = FormsTest.unit(device.receivePacket(), 0x87, 1);
    // Byte 1 holds the number 5 from the bean, while byte 17 must be 0x50 whatever the bean says.
    assertEquals(5, any._data[1]);
    assertEquals(0x50, any._data[17]);

    device.command(241, 103, null);
    SgmpPacketBase adsl = device.receivePacket();
    assertEquals(9, adsl.sgmpHead.getOpType());
    FormsTest.unit(adsl, 0x82, 3).setString("SNR 31.5 dB");
    device.answer(adsl, 9);
    assertEquals("SNR 31.5 dB", device.expect(241).dynaBean.get("field1"));
  }
}
