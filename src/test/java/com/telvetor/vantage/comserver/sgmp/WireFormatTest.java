/*
 * Checks the byte layout of packets and the cipher used on them. Heads and data units must read
 * back the values written, in big-endian order. The version 2 checksum in the extended head must
 * equal a folded Adler-32 over the units and part of the head. A DES body must be encrypted behind
 * a clear 16-byte head and decrypt back to the original. One shared cipher element must also
 * decrypt correctly on several threads at once.
 */
package com.telvetor.vantage.comserver.sgmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.sgmp.encryption.CipherComServer;
import com.telvetor.vantage.comserver.sgmp.processor.CipherContainer;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** The byte order of heads and units, and the cipher that both directions use. */
public class WireFormatTest {
  @Test
  public void headsAndUnitsReadBackToTheValuesWritten() {
    byte[] buf = new byte[16];
    new SgmpExHead(0x01020304).sgmpDataToNet(buf);
    // Big-endian: 0x01020304 is written as the bytes 1, 2, 3, 4.
    assertArrayEquals(new byte[] { 1, 2, 3, 4 }, Arrays.copyOf(buf, 4));

    SgmpHead head = new SgmpHead();
    head.setSgType(0x00028005);
    head.setSgid(0xA0C5F0000001L);
    head.sgmpDataToNet(buf);
    SgmpHead back = new SgmpHead();
    back.sgmpDataToHost(buf);
    // Writing sets the top byte of sgType to 1, so 0x00028005 reads back as 0x01028005.
    assertEquals(0x01028005, back.getSgType());
    assertEquals(0xA0C5F0000001L, back.getSgid());

    // The values fill one, two and four bytes. 0x8A0B0C0D also sets the sign bit, so getInt must
    // give back a negative int unchanged.
    int[][] cases = { { 1, 1, 0xC8 }, { 2, 2, 0xBEEF }, { 3, 4, 0x8A0B0C0D } };
    for (int i = 0; i < cases.length; i++) {
      SgmpInquireDataUnit unit = DeviceHarness.unit(2, 1, cases[i][0], cases[i][1]);
      unit.setInt(cases[i][2]);
      assertEquals(cases[i][2], unit.getInt());
    }
    SgmpInquireDataUnit wide = DeviceHarness.unit(2, 1, 4, 8);
    wide.setInt(0x01020304);
    // A four-byte value in an eight-byte unit is right-aligned after four zero bytes.
    assertArrayEquals(new byte[] { 0, 0, 0, 0, 1, 2, 3, 4 }, wide._data);
    SgmpInquireDataUnit ip = DeviceHarness.unit(2, 1, 3, 4);
    ip.setString("192.168.1.254");
    assertEquals("192.168.1.254", ip.getString());
  }

  @Test
  public void version2ChecksumFoldsTheAdler32OfTheUnitsAndHead() {
    SgmpPacketBase p = new SgmpPacketBase();
    p.sgmpHead = new SgmpHead();
    p.sgmpHead.setSgType(0x00020005);
    p.sgmpHead.setUnit((byte) 2);
    p.setSessionID(77);
    SgmpInquireDataUnit unit = DeviceHarness.unit(3, 1, 5, 32);
    unit.setString("router");
    p.dataUnit = new SgmpDataUnit[] { unit, null };
    byte[] buf = new byte[1400];
    int len = p.convertToDataArray(buf);
    // Two unit slots are declared but one is null, and byte 5 counts only the one written.
    assertEquals(1, buf[5]); // the null slot is neither written nor counted
    java.util.zip.Adler32 adler = new java.util.zip.Adler32();
    // The sum covers the units from offset 32 to len, then seven head bytes from offset 13.
    adler.update(buf, 32, len - 32);
    adler.update(buf, 13, 7);
    long sum = adler.getValue();
    SgmpExHead back = new SgmpExHead();
    back.sgmpDataToHost(buf, (short) 16);
    // The high and low 16 bits are added and cast to short. For example, a sum of 0x12345678 gives
    // 0x1234 + 0x5678 = 0x68AC, and any carry past 16 bits is dropped.
    assertEquals((short) ((sum >>> 16) + (sum & 0xffff)), back.getCheckSum());
  }

  @Test
  public void desBodyEncryptsAndDecryptsBackBehindAClearHead() {
    byte[] packet = new byte[1400];
    for (int i = 0; i < 40; i++)
      packet[i] = (byte) (i + 1);
    CipherContainer container = new CipherContainer();
    CipherElement des = new CipherElement(1, "abcdefgh");
    byte[] sent = container.encrypt(des, packet);
    assertEquals(1400, sent.length);
    // The first 16 bytes go out unencrypted.
    assertArrayEquals(Arrays.copyOf(packet, 16), Arrays.copyOf(sent, 16));
    byte[] received = Arrays.copyOf(sent, 2048);
    // Zero padding up to 2048 bytes must still decrypt to exactly the 1400 original bytes.
    assertArrayEquals(packet, container.decrptData(new CipherElement(1, "abcdefgh"), received));
    // Eight bytes are shorter than the 16-byte head, so decrypt gives null.
    assertNull(new CipherComServer().decrypt(new byte[8], des)); // shorter than the head
  }

  @Test
  public void oneDevicesCipherDecryptsRightOnManyThreadsAtOnce() throws Exception {
    final CipherElement des3 = new CipherElement(2, "012345670123456701234567");
    final byte[] packet = new byte[1024];
    for (int i = 0; i < packet.length; i++)
      packet[i] = (byte) i;
    // The packet is encrypted once. Each thread has its own CipherComServer, but all four share
    // des3.
    final byte[] sent = new CipherComServer().encrypt(packet, des3);
    final Vector wrong = new Vector();
    Thread[] threads = new Thread[4];
    for (int t = 0; t < threads.length; t++) {
      threads[t] = new Thread() {
        public void run() {
          CipherComServer server = new CipherComServer();
          for (int i = 0; i < 500; i++)
            if (!Arrays.equals(packet, server.decrypt(sent, des3)))
              wrong.add(Integer.valueOf(i));
        }
      };
      threads[t].start();
    }
    for (int t = 0; t < threads.length; t++)
      threads[t].join();
    // Each thread adds the index of any of its 500 decrypts that differ from the packet. Vector's
    // synchronized add keeps these concurrent adds intact.
    assertEquals(0, wrong.size());
  }
}
