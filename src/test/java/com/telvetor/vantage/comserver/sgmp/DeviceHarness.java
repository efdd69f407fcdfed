package com.telvetor.vantage.comserver.sgmp;

import static org.junit.Assert.assertNotNull;

import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.encryption.CipherComServer;
import com.telvetor.vantage.comserver.sgmp.processor.CipherContainer;

import host.SgmpHost;
import host.SgmpUdpService;
import host.VantageAdapterService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Vector;

import javax.management.MBeanServer;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * Starts the host once per test JVM, as the host example does, and plays one device on the
 * loopback; the Vantage stand-in records what it gets.
 */
public class DeviceHarness {
  static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

  static MBeanServer server;

  static SgmpUdpService udp;

  static Recorder vantage;

  /** The Vantage stand-in, recording each message. */
  public static class Recorder extends VantageAdapterService {
    final Vector got = new Vector();

    public void getMessage(DynaData dd) {
      super.getMessage(dd);
      synchronized (got) {
        got.add(dd);
        got.notifyAll();
      }
    }
  }

  public static synchronized void start() throws Exception {
    if (server == null) {
      udp = new SgmpUdpService(0);
      vantage = new Recorder();
      server = SgmpHost.start(udp, vantage);
    }
  }

  final long sgid;

  final int sgType;

  /** The cipher the device encrypts with, and the one Vantage hands in with its commands. */
  CipherElement cipher, key;

  final DatagramSocket socket;

  public DeviceHarness(long sgid, int sgType) throws Exception {
    start();
    this.sgid = sgid;
    this.sgType = sgType;
    socket = new DatagramSocket(0, LOOPBACK);
    socket.setSoTimeout(5000);
  }

  /** A packet from the device: the head, the extended head with the session, and the units. */
  SgmpPacketBase packet(int opType, int opCode, int session, SgmpDataUnit[] units) {
    SgmpPacketBase p = new SgmpPacketBase();
    p.sgmpHead = new SgmpHead();
    p.sgmpHead.setSgid(sgid);
    p.sgmpHead.setSgType(sgType);
    p.sgmpHead.setOperationType((byte) opType);
    p.sgmpHead.setOperationCode((byte) opCode);
    p.sgmpHead.setUnit((byte) units.length);
    p.sgmpHead.byteMember[1] = SgmpHead.AGENT_TO_SYS;
    p.sgmpHead.setEncryptMode(cipher == null ? 0 : (byte) cipher.crypto_mode);
    p.setSessionID(session);
    p.dataUnit = units;
    return p;
  }

  static SgmpInquireDataUnit unit(int type, int item, int dataType, int length) {
    return new SgmpInquireDataUnit((short) type, (short) item, (short) dataType, (short) length);
  }

  void send(SgmpPacketBase p) throws Exception {
    byte[] buf = new byte[4096];
    send(padded(buf, p.convertToDataArray(buf)));
  }

  /**
   * The packet in the buffer's first bytes, zero-padded to whole cipher blocks; from version 2 on
   * its checksum covers the padded body.
   */
  static byte[] padded(byte[] buf, int length) {
    byte[] data = Arrays.copyOf(buf, (length + 7) / 8 * 8);
    SgmpPacketBase heads = new SgmpPacketBase();
    heads.initHeaders(data);
    heads.setCheckSum(data, data.length);
    return data;
  }

  /** Sends the bytes as they are, encrypted with the device's cipher when it has one. */
  void send(byte[] data) throws Exception {
    if (cipher != null)
      data = new CipherComServer().encrypt(data, cipher);
    socket.send(new DatagramPacket(data, data.length, LOOPBACK, udp.getLocalPort()));
  }

  /** The next datagram to the device, decrypted; null after 5 seconds. */
  byte[] receive() throws Exception {
    DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
    try {
      socket.receive(p);
    } catch (SocketTimeoutException e) {
      return null;
    }
    byte[] data = Arrays.copyOf(p.getData(), p.getLength());
    return cipher == null ? data : new CipherContainer().decrptData(cipher, data);
  }

  /** The next packet to the device, parsed into its heads and inquire units. */
  SgmpPacketBase receivePacket() throws Exception {
    byte[] data = receive();
    assertNotNull("no packet reached the device", data);
    SgmpPacketBase p = new SgmpPacketBase();
    p.createMessage(data);
    return p;
  }

  /** A command from Vantage to this device, with its cipher. */
  void command(int function, int session, DynaBean bean) throws Exception {
    DynaData dd = new DynaData(sgid, LOOPBACK, sgType, true, function, bean, session);
    dd.cipherElement = key == null ? new CipherElement(0, null)
        : new CipherElement(key.crypto_mode, key.getKey());
    vantage.send(dd);
  }

  /** Waits up to the time given for a message of this function, or of any with -1, for this device. */
  DynaData expect(int function, long millis) throws Exception {
    long end = System.currentTimeMillis() + millis;
    synchronized (vantage.got) {
      while (true) {
        for (int i = 0; i < vantage.got.size(); i++) {
          DynaData dd = (DynaData) vantage.got.get(i);
          if (dd.sgid == sgid && (function == -1 || dd.functionID == function)) {
            vantage.got.remove(i);
            return dd;
          }
        }
        long left = end - System.currentTimeMillis();
        if (left <= 0)
          return null;
        vantage.got.wait(left);
      }
    }
  }

  DynaData expect(int function) throws Exception {
    return expect(function, 5000);
  }

  /** Answers with the units of a packet the device got, as a GET (9) or SET (10) answer. */
  void answer(SgmpPacketBase got, int opType) throws Exception {
    send(packet(opType, 3, got.sgmpExHead.getSessionID(), got.dataUnit));
  }

  static Vector list(Object o) {
    Vector v = new Vector();
    v.add(o);
    return v;
  }

  static LazyDynaBean bean(Object[] pairs) {
    LazyDynaBean b = new LazyDynaBean();
    for (int i = 0; i < pairs.length; i += 2)
      b.set((String) pairs[i], pairs[i + 1]);
    return b;
  }
}
