/*
 * Exercises version 2 devices that register with a key handed in by Vantage and then encrypt every
 * packet with it. A packet whose checksum no longer matches its body must be dropped, while a
 * correct one arrives as alarm 212. A packet encrypted with a cipher other than the registered
 * one, or sent by a device that never registered, must instead bring function 301 to Vantage.
 */
package com.telvetor.vantage.comserver.sgmp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;

import org.junit.Test;

/** Per-device encryption and the version 2 checksum. */
public class EncryptionTest {
  static DeviceHarness encryptedDevice(long sgid) throws Exception {
    DeviceHarness device = new DeviceHarness(sgid, 0x00020005);
    device.key = new CipherElement(1, "k3y");
    device.key.FixKey();
    RegistrationTest.register(device, sgid);
    return device;
  }

  static SgmpPacketBase alarm(DeviceHarness device) {
    SgmpInquireDataUnit severity = DeviceHarness.unit(0x90, 4, 1, 1);
    return device.packet(5, 1, 9, new SgmpDataUnit[] { severity });
  }

  @Test
  public void version2DeviceRegistersEncrypted() throws Exception {
    encryptedDevice(0xA0C5F0000011L);
  }

  @Test
  public void wrongChecksumIsDroppedAndRightOneDecoded() throws Exception {
    DeviceHarness device = encryptedDevice(0xA0C5F0000012L);
    SgmpPacketBase p = alarm(device);
    byte[] buf = new byte[64];
    int len = p.convertToDataArray(buf);
    buf[len - 1] ^= 0x40; // changes a unit byte after the checksum was written
    // Sent as raw bytes, bypassing padded(), which would rewrite the checksum over the changed
    // byte and hide the damage; only the first 48 bytes go out.
    device.send(java.util.Arrays.copyOf(buf, 48));
    assertNull(device.expect(212, 1500));
    device.send(alarm(device));
    assertNotNull(device.expect(212));
  }

  @Test
  public void packetThatCannotBeDecryptedBrings301() throws Exception {
    DeviceHarness device = encryptedDevice(0xA0C5F0000013L);
    // The device switches to mode 2 with a 24-character key, unlike the mode 1 key it registered
    // with, so the host cannot decrypt its packet.
    device.cipher = new CipherElement(2, "012345670123456701234567");
    device.send(alarm(device));
    assertNotNull(device.expect(301));

    DeviceHarness unknown = new DeviceHarness(0xA0C5F0000014L, 0x00020005);
    unknown.cipher = device.key;
    unknown.send(alarm(unknown));
    assertNotNull(unknown.expect(301));
  }
}
