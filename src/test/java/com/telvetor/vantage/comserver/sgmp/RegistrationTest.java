package com.telvetor.vantage.comserver.sgmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;

import org.junit.Test;

/** Init, register request, Vantage's register command and register success. */
public class RegistrationTest {
  static final long SGID = 0xA0C5F0000001L;

  static void register(DeviceHarness device, long sgid) throws Exception {
    // init request: operation type 2, code 1, file type 1
    SgmpTransferMessage init = new SgmpTransferMessage();
    init.setDefault();
    init.setFileType((byte) 1);
    device.send(device.packet(2, 1, 1, new SgmpDataUnit[] { init }));
    SgmpTransferPacket reply = new SgmpTransferPacket();
    reply.createMessage(device.receive());
    assertEquals(2, reply.sgmpHead.getOpCode());
    assertEquals("init", new String(((SgmpTransferMessage) reply.dataUnit[0]).fileName, 0, 4));

    // register request: operation type 1, code 1, with the device's MAC and model name
    SgmpRegisterPacket request = new SgmpRegisterPacket();
    SgmpRegHead regHead = (SgmpRegHead) request.dataUnit[0];
    for (short i = 0; i < 6; i++)
      regHead.macAddr[i] = IntNum.getOctet_n(sgid, (short) (i + 2));
    System.arraycopy("P-660".getBytes(), 0, regHead.modelName, 0, 5);
    device.send(device.packet(1, 1, 2, request.dataUnit));
    DynaData registered = device.expect(1);
    assertNotNull(registered);
    assertEquals(Integer.valueOf(device.sgType & 0xFFFF), registered.dynaBean.get("deviceType"));
    assertTrue(((String) registered.dynaBean.get("firmVersion")).startsWith("P-660"));

    // Vantage's register command goes to the port the request came from
    device.command(3, 3, DeviceHarness.bean(new Object[] { "comserverIP", DeviceHarness.LOOPBACK }));
    SgmpRegisterPacket command = new SgmpRegisterPacket();
    command.createMessage(device.receive());
    assertEquals(1, command.sgmpHead.getOpType());
    assertEquals(2, command.sgmpHead.getOpCode());
    assertEquals(0x7F000001, command.dataUnit[3].intMember[0]);
    assertEquals(sgid, command.dataUnit[1].longMember[0]);
    assertEquals(4 + 64 + 64, command.dataUnit[4].shortMember[1]);

    // register success: operation code 3, the device's mode in the extended head, encrypted
    // with the key Vantage handed in
    device.cipher = device.key;
    SgmpPacketBase success = device.packet(1, 3, 4, new SgmpDataUnit[0]);
    success.sgmpExHead.setDeviceMode((byte) 2);
    device.send(success);
    DynaData mode = device.expect(2);
    assertNotNull(mode);
    assertEquals(Byte.valueOf((byte) 2), mode.dynaBean.get("mode"));
  }

  /** A device that has gone through the registration, encrypted with the key when one is given. */
  static DeviceHarness registered(long sgid, int sgType, CipherElement key) throws Exception {
    DeviceHarness device = new DeviceHarness(sgid, sgType);
    device.key = key;
    register(device, sgid);
    return device;
  }

  @Test
  public void deviceRegistersThroughInitRequestCommandAndSuccess() throws Exception {
    register(new DeviceHarness(SGID, 0x00010005), SGID);
  }
}
