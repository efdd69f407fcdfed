/*
 * Splits numbers into bytes or halves and joins them back in network order, reading lower parts
 * unsigned. The static methods share no state, and get_short_16(getHigh_8(s), getLow_8(s)) returns
 * s.
 */
package com.telvetor.vantage.comserver.commons.Int;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Static conversions between numbers and their bytes, in network order: octet 0 is the most
 * significant byte.
 */
public class IntNum {

  /**
   * For s = 0x1234 this gives 0x12, and getLow_8 gives 0x34.
   */
  public static byte getHigh_8(short s) {
    return (byte) (s >> 8);
  }

  public static byte getLow_8(short s) {
    return (byte) s;
  }

  /**
   * The unsigned shift keeps bits 31..16 even when i is negative.
   */
  public static short getHigh_16(int i) {
    return (short) (i >>> 16);
  }

  public static short getLow_16(int i) {
    return (short) i;
  }

  public static short get_short_16(byte hi, byte lo) {
    // The masks stop sign extension, so hi 0x12 and lo (byte) 0x80 give 0x1280.
    return (short) (((hi & 0xFF) << 8) | (lo & 0xFF));
  }

  public static int get_int_32(byte b0, byte b1, byte b2, byte b3) {
    return ((b0 & 0xFF) << 24) | ((b1 & 0xFF) << 16) | ((b2 & 0xFF) << 8) | (b3 & 0xFF);
  }

  public static int get_int_32(short hi, short lo) {
    // Only lo needs a mask, since hi's sign bits shift out; hi 1 and lo (short) 0x8000 give
    // 0x18000.
    return (hi << 16) | (lo & 0xFFFF);
  }

  public static int get_int_32(short s) {
    return s & 0xFFFF;
  }

  public static long get_long_64(byte b0, byte b1, byte b2, byte b3, byte b4, byte b5,
      byte b6, byte b7) {
    // The low word is masked so its sign cannot fill the high 32 bits.
    return ((long) get_int_32(b0, b1, b2, b3) << 32) | (get_int_32(b4, b5, b6, b7) & 0xFFFFFFFFL);
  }

  /** Octet n of 0..3, 0 the most significant; any other n is leading zero padding. */
  public static byte getOctet_n(int v, short n) {
    if (n < 0 || n > 3)
      return 0;
    // For v = 0x12345678, n = 1 shifts by 16 and gives 0x34.
    return (byte) (v >>> (8 * (3 - n)));
  }

  /** Octet n of 0..7, 0 the most significant. */
  public static byte getOctet_n(long v, short n) {
    if (n < 0 || n > 7)
      return 0;
    return (byte) (v >>> (8 * (7 - n)));
  }

  public static int get_uint8(byte b) {
    return b & 0xFF;
  }

  public static InetAddress inet_address(int a) throws UnknownHostException {
    byte[] b = { getOctet_n(a, (short) 0), getOctet_n(a, (short) 1), getOctet_n(a, (short) 2),
        getOctet_n(a, (short) 3) };
    // The host name is the dotted text of the same four bytes, so getByAddress does no name
    // lookup.
    return InetAddress.getByAddress((b[0] & 0xFF) + "." + (b[1] & 0xFF) + "." + (b[2] & 0xFF)
        + "." + (b[3] & 0xFF), b);
  }

  public static InetAddress inet_address(byte[] a) throws UnknownHostException {
    return InetAddress.getByAddress(a);
  }
}
