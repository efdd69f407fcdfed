/*
 * Checks a configuration file transfer from start to finish. Command 148 must reach the device as
 * an opType 3 transfer packet carrying file type 3, the file name, the FTP user and the server
 * address. Three packets built from those units under 91 must then reach Vantage as functions 149,
 * 125 and 126. Finally, command 124 must produce an opType 4, opCode 5 packet.
 */
package com.telvetor.vantage.comserver.sgmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Configuration file transfer. */
public class TransferTest {
  @Test
  public void transferCommandReachesTheDeviceAndItsReportsReachVantage() throws Exception {
    DeviceHarness device = RegistrationTest.registered(0xA0C5F0000091L, 0x00010005, null);
    device.command(148, 91, DeviceHarness.bean(new Object[] { "fileName", "rom-0",
        "ftpUser", "admin", "ftpPW", "1234", "ftpServer", "192.168.1.100" }));
    SgmpTransferPacket command = new SgmpTransferPacket();
    command.createMessage(device.receive());
    assertEquals(3, command.sgmpHead.getOpType());
    SgmpTransferMessage message = (SgmpTransferMessage) command.dataUnit[0];
    assertEquals(3, message.getFileType());
    assertEquals("rom-0", new String(message.fileName, 0, message.lenFileName));
    // No length is read for ftpUser, so only its first five bytes, the length of "admin", are
    // compared.
    assertEquals("admin", new String(message.ftpUser, 0, 5));
    // This is the last octet of 192.168.1.100. It can be compared as 100 because it fits a signed
    // byte, whereas 192 would read as -64.
    assertEquals(100, message.ftpServerIpAddr[3]);

    device.send(device.packet(3, 1, 91, command.dataUnit));
    assertNotNull(device.expect(149));
    // The two packets after the first go out with file type 4 instead of 3.
    message.setFileType((byte) 4);
    device.send(device.packet(2, 3, 91, command.dataUnit));
    assertNotNull(device.expect(125));
    device.send(device.packet(2, 4, 91, command.dataUnit));
    assertNotNull(device.expect(126));

    device.command(124, 92, null);
    SgmpPacketBase trigger = device.receivePacket();
    assertEquals(4, trigger.sgmpHead.getOpType());
    assertEquals(5, trigger.sgmpHead.getOpCode());
  }
}
