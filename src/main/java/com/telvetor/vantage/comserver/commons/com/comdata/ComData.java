package com.telvetor.vantage.comserver.commons.com.comdata;

import java.net.InetAddress;

/**
 * One datagram to or from a device: the bytes (the caller's array, kept as it is), the number of
 * meaningful bytes, and the device's address and port.
 */
public class ComData {
  public byte[] data;

  public int len;

  public InetAddress IP;

  public int port;

  public ComData(byte[] data, short len, InetAddress ip) {
    this.data = data;
    // Only the first len bytes of data count; the array may be longer.
    this.len = len;
    this.IP = ip;
  }

  public ComData(byte[] data, short len, InetAddress ip, int port) {
    this(data, len, ip);
    // Through the three-argument constructor, port stays 0.
    this.port = port;
  }
}
