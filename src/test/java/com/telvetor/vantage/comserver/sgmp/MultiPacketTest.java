/*
 * Covers commands and answers too large for one packet. Large SETs leave the host encrypted,
 * either in fragments or in several plain packets. The test plays the device: it turns each packet
 * it received into its own answer by changing the direction byte and operation type, then pads it,
 * rewrites the checksum and sends it back, sometimes out of order or repeated. The host must put
 * them together into one Vantage message holding every entry. Two tests check GETs split one entry
 * or block per packet; one drives a fragment buffer element and its timeout directly, off the
 * network.
 */
package com.telvetor.vantage.comserver.sgmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.processor.BufferElement;
import com.telvetor.vantage.comserver.sgmp.processor.SgmpFlitBuffer;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.junit.Test;

/** Commands and answers in many packets. */
public class MultiPacketTest {
  /** Turns a packet the device got into the device's own answer of the given operation type. */
  static byte[] asAnswer(byte[] got, int opTypeAt, int opType) {
    // Byte 1 gets the same direction flag the harness puts on its own packets. The operation
    // type's offset differs, 48 in a fragment and 3 in a plain packet, so the caller passes it.
    // The array is changed in place and returned.
    got[1] = SgmpHead.AGENT_TO_SYS;
    got[opTypeAt] = (byte) opType;
    return got;
  }

  /**
   * Asserts that the processor's own rule accepts the checksum of a packet it sent, summed to the
   * packet's end, which the cipher's zero padding of up to 7 bytes hides from the device.
   */
  static void assertChecksumAccepted(byte[] packet) {
    // Cloned so the caller's bytes stay as received; only the copy gets the device's direction
    // byte.
    byte[] data = packet.clone();
    data[1] = SgmpHead.AGENT_TO_SYS;
    boolean accepted = false;
    // The true length is unknown because of the padding, so lengths from the full size down to
    // size minus 7 are tried, stopping at the first accepted one. For example, a 48-byte packet
    // tries 48, 47 and so on down to 41.
    for (int length = data.length; length > data.length - 8 && !accepted; length--) {
      SgmpUnidentifidPacket rule = new SgmpUnidentifidPacket(new ComData(data, (short) length,
          DeviceHarness.LOOPBACK));
      // The heads are parsed in this order before the checksum is computed over the chosen length.
      rule.identify();
      rule.initExHead();
      accepted = rule.checkSumCompute((short) length);
    }
    assertTrue(accepted);
  }

  @Test
  public void largeSetGoesOutEncryptedInFragmentsAndAnswerIsPutTogetherInAnyOrder()
      throws Exception {
    // A 0x0002 device type like the encrypted ones in EncryptionTest, with cipher mode 2 and a
    // 24-character key.
    DeviceHarness device = RegistrationTest.registered(0xA0C5F0000071L, 0x00021655,
        new CipherElement(2, "012345670123456701234567"));
    // The bean gives one route, but the collected answer holds 50 route entries with this route
    // first.
    device.command(61, 71, DeviceHarness.bean(new Object[] { "staticRoute",
        DeviceHarness.list(DeviceHarness.bean(new Object[] { "routeName", "far", "destIP", "10.9.0.0" })) }));
    byte[][] fragments = new byte[3][];
    for (int i = 0; i < 3; i++) {
      fragments[i] = device.receive();
      // Byte 3 of each fragment must be 12, whereas the plain packets of the ACL test below carry
      // 10 there.
      assertEquals(12, fragments[i][3]);
      assertChecksumAccepted(fragments[i]);
    }
    int[] order = { 2, 2, 1, 0 }; // the last fragment sent again, as after a retransmission
    for (int i = 0; i < order.length; i++) { // the fragment head's operation type sits at 32 + 16
      // Each fragment is sent back at its own received length; padded() rounds it up to whole
      // blocks and rewrites the checksum before the device cipher encrypts it.
      device.send(DeviceHarness.padded(asAnswer(fragments[order[i]], 48, 9),
          fragments[order[i]].length));
      if (i == 1)
        Thread.sleep(300); // the repeated fragment is taken in before the others
    }
    DynaData answer = device.expect(62);
    assertNotNull(answer);
    Object[] routes = ((Collection) answer.dynaBean.get("staticRoute")).toArray();
    assertEquals(50, routes.length);
    assertEquals("10.9.0.0", ((DynaBean) routes[0]).get("destIP"));
    // The reassembled answer is credited to the loopback address the device socket is bound to.
    assertEquals(DeviceHarness.LOOPBACK, answer.agentIP);
  }

  @Test
  public void fragmentOutOfRangeIsRefusedAndStaleElementDropped() throws Exception {
    // An 8-byte fragment at offset 12 of a 16-byte total would end at 12 + 8 = 20, past 16, so
    // extend must refuse it even after the element was started with it.
    SgmpFragHead head = new SgmpFragHead();
    head.setPacketSize((short) 8);
    head.setTotalSize(16);
    head.setOffset(12);
    byte[] data = new byte[60];
    // The fragment head is written at offset 32 of the buffer, where createMessage reads it.
    head.sgmpDataToNet(data, (short) 32);
    SgmpFragPacket fragment = new SgmpFragPacket();
    fragment.createMessage(data);
    BufferElement element = new BufferElement();
    element.initElement(fragment);
    assertFalse(element.extend(fragment));

    SgmpFlitBuffer buffer = new SgmpFlitBuffer();
    // A fresh element under key 7 survives a timeout check. Back-dating its start by the buffer's
    // timeout plus 1 ms makes the next check remove it.
    buffer.addElement(7, element);
    buffer.checkTimeout();
    assertNotNull(buffer.getElement(7));
    element.setStartTime(System.currentTimeMillis() - buffer.getTimeoutValue() - 1);
    buffer.checkTimeout();
    assertNull(buffer.getElement(7));
  }

  @Test
  public void vpnTunnelsAreAskedOneByOneAndCollectedIntoOneSummary() throws Exception {
    DeviceHarness device = RegistrationTest.registered(0xA0C5F0000072L, 0x00010005, null);
    // Function 146 makes the host ask for one tunnel per packet: ten requests carrying indexes 0
    // to 9 in unit 16/1, whose name slot 16/2 the device fills.
    device.command(146, 72, null);
    SgmpPacketBase[] requests = new SgmpPacketBase[10];
    for (int i = 0; i < 10; i++) {
      requests[i] = device.receivePacket();
      assertEquals(i, FormsTest.unit(requests[i], 16, 1).getInt());
      FormsTest.unit(requests[i], 16, 2).setString("tunnel" + i);
    }
    for (int i = 0; i < 10; i++) // back to back, as a device answers
      device.answer(requests[i], 9);
    DynaData summary = device.expect(146);
    assertNotNull(summary);
    // The ten answers form one summary under vPNTunnel; order is not checked, only the count and
    // the first and last names.
    Object[] tunnels = ((Collection) summary.dynaBean.get("vPNTunnel")).toArray();
    assertEquals(10, tunnels.length);
    Vector names = new Vector();
    for (int i = 0; i < tunnels.length; i++)
      names.add(((DynaBean) tunnels[i]).get("name"));
    assertTrue(names.contains("tunnel0") && names.contains("tunnel9"));

    // A single-tunnel SET, function 145 with entry 1, goes out as one packet with the name, and
    // its answer returns under 145 with the entry number.
    device.command(145, 73, DeviceHarness.bean(new Object[] { "entryNumber", Integer.valueOf(1),
        "name", "branch" }));
    SgmpPacketBase set = device.receivePacket();
    assertEquals("branch", FormsTest.unit(set, 16, 2).getString());
    device.answer(set, 10);
    assertEquals(Integer.valueOf(1), device.expect(145).dynaBean.get("entryNumber"));
  }

  @Test
  public void localUsersAreAskedInFourPacketsAndCollected() throws Exception {
    DeviceHarness device = RegistrationTest.registered(0xA0C5F0000073L, 0x00010005, null);
    // Function 76 asks for the users in four packets of 32 units each; the first unit of packet i
    // holds 8 * i, that is 0, 8, 16 and 24.
    device.command(76, 74, null);
    SgmpPacketBase[] requests = new SgmpPacketBase[4];
    for (int i = 0; i < 4; i++) {
      requests[i] = device.receivePacket();
      assertEquals(32, requests[i].dataUnit.length);
      assertEquals(8 * i, ((SgmpInquireDataUnit) requests[i].dataUnit[0]).getByte());
      ((SgmpInquireDataUnit) requests[i].dataUnit[2]).setString("user" + i);
    }
    // Answers arrive out of order, yet each user lands at its packet's start index: packet 1's at
    // 8, packet 3's at 24.
    int[] order = { 1, 0, 3, 2 };
    for (int i = 0; i < 4; i++) // back to back, as a device answers
      device.answer(requests[order[i]], 9);
    Object[] users = ((Collection) device.expect(76).dynaBean.get("ieeeUsers")).toArray();
    assertEquals(32, users.length);
    assertEquals("user1", ((DynaBean) users[8]).get("userid"));
    assertEquals("user3", ((DynaBean) users[24]).get("userid"));
  }

  @Test
  public void firewallAclGoesOutAndComesBack() throws Exception {
    // A version 2 device with a 24-character mode 2 key; this ACL SET must leave in more than one
    // plain packet, each with 10 at byte 3.
    DeviceHarness device = RegistrationTest.registered(0xA0C5F0000074L, 0x00020005,
        new CipherElement(2, "012345670123456701234567"));
    Vector services = new Vector();
    // Longer than 32 bytes, so only its first 32 characters may come back.
    String longName = "a service name longer than its 32-byte field";
    // Thirty custom services whose ports run from 40000 + i to 40010 + i, so the last has start
    // port 40029.
    for (int i = 0; i < 30; i++)
      services.add(DeviceHarness.bean(new Object[] { "idx", Integer.valueOf(i), "name",
          i == 0 ? longName : "svc" + i,
          "startPort", Integer.valueOf(40000 + i), "endPort", Integer.valueOf(40010 + i),
          "protocol", Byte.valueOf((byte) 1) }));
    Vector start = new Vector();
    start.add("192.168.1.2");
    Vector ports = new Vector();
    ports.add(Integer.valueOf(80));
    DynaBean rule = DeviceHarness.bean(new Object[] { "priority", Integer.valueOf(1),
        "active", Boolean.TRUE, "matchAction", Byte.valueOf((byte) 1), "logMode",
        Byte.valueOf((byte) 0), "alertEn", Boolean.TRUE, "specialServices", Byte.valueOf((byte) 0),
        "srcAddrGroup", DeviceHarness.list(DeviceHarness.bean(new Object[] { "addressType",
            Byte.valueOf((byte) 1), "startIp", start })),
        "selectedServices", DeviceHarness.list(DeviceHarness.bean(new Object[] { "portType",
            Byte.valueOf((byte) 0), "protocol", Byte.valueOf((byte) 0), "startPort", ports })) });
    device.command(200, 75, DeviceHarness.bean(new Object[] { "direction", Byte.valueOf((byte) 0),
        "maxRuleNum", Integer.valueOf(10), "csLogNoMatchEn", Byte.valueOf((byte) 1),
        "noMatchAction", Byte.valueOf((byte) 0), "customPort", services, "aclRuleGroup",
        DeviceHarness.list(rule) }));
    Vector got = new Vector();
    byte[] data;
    // Reads until a receive returns nothing. After the first packet the wait drops from 5 s to 1.5
    // s, so the loop ends 1.5 s after the last packet.
    while ((data = device.receive()) != null) {
      assertEquals(10, data[3]);
      assertChecksumAccepted(data);
      got.add(data);
      device.socket.setSoTimeout(1500);
    }
    assertTrue(got.size() > 1);
    // Every packet is answered in the order it arrived, as a GET with 9 at byte 3.
    for (int i = 0; i < got.size(); i++)
      device.send(DeviceHarness.padded(asAnswer((byte[]) got.get(i), 3, 9),
          ((byte[]) got.get(i)).length));
    // The SET went out as function 200, but the collected answer reaches Vantage as 250.
    DynaData answer = device.expect(250);
    assertNotNull(answer);
    assertEquals(Integer.valueOf(10), answer.dynaBean.get("maxRuleNum"));
    Object[] custom = ((Collection) answer.dynaBean.get("customPort")).toArray();
    assertEquals(30, custom.length);
    assertEquals(Integer.valueOf(40029), ((DynaBean) custom[29]).get("startPort"));
    assertEquals(longName.substring(0, 32), ((DynaBean) custom[0]).get("name"));
    assertEquals("svc29", ((DynaBean) custom[29]).get("name"));
    // The nested groups survive the round trip: the rule's alert flag, source address and selected
    // service port all come back as sent.
    DynaBean back = (DynaBean) ((Collection) answer.dynaBean.get("aclRuleGroup")).iterator().next();
    assertEquals(Boolean.TRUE, back.get("alertEn"));
    DynaBean src = (DynaBean) ((Collection) back.get("srcAddrGroup")).iterator().next();
    assertEquals("192.168.1.2", ((Collection) src.get("startIp")).iterator().next());
    DynaBean port = (DynaBean) ((Collection) back.get("selectedServices")).iterator().next();
    assertEquals(Integer.valueOf(80), ((Collection) port.get("startPort")).iterator().next());
  }
}
