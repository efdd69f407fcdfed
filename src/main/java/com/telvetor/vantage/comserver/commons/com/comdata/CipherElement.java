package com.telvetor.vantage.comserver.commons.com.comdata;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

/**
 * A device's cipher: mode 0 none, 1 DES, 2 triple DES, each in ECB with no padding, as the
 * 8-byte blocks that CipherContainer trims imply.
 */
public class CipherElement {
  private static Logger log = Logger.getLogger(CipherElement.class);

  /**
   * Indexed by crypto_mode; entry 0 is null because mode 0 has no cipher.
   */
  private static final String[] ALGORITHM = { null, "DES", "DESede" };

  /**
   * Key bytes per mode: 8 for DES, 24 for triple DES.
   */
  private static final int[] KEY_LENGTH = { 0, 8, 24 };

  public int crypto_mode;

  public Cipher encryption;

  public Cipher decryption;

  private String key;

  public CipherElement(int crypto_mode, String key) {
    this.crypto_mode = crypto_mode;
    // A null key becomes empty, so bytes() never sees null.
    this.key = (key == null) ? "" : key;
    initCiphers();
  }

  public String getKey() {
    return key;
  }

  /**
   * Fits the key to the cipher's key length, cut or padded with zero bytes, as devices of
   * protocol version 2 and later use it, and sets both ciphers up again with it.
   */
  public synchronized void FixKey() {
    // Modes outside 1..2 leave the key and both ciphers as they are.
    if (crypto_mode <= 0 || crypto_mode >= ALGORITHM.length)
      return;
    byte[] fixed = new byte[KEY_LENGTH[crypto_mode]];
    byte[] raw = bytes(key);
    // A 5-byte key for mode 2 becomes 24 bytes, the last 19 zero; a 30-byte key keeps its first
    // 24.
    System.arraycopy(raw, 0, fixed, 0, Math.min(raw.length, fixed.length));
    // ISO-8859-1 maps each byte to one char and back, so the key keeps its exact bytes.
    key = new String(fixed, java.nio.charset.StandardCharsets.ISO_8859_1);
    initCiphers();
  }

  private static byte[] bytes(String s) {
    return s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
  }

  private void initCiphers() {
    if (crypto_mode <= 0 || crypto_mode >= ALGORITHM.length)
      return;
    try {
      String alg = ALGORITHM[crypto_mode];
      SecretKeySpec spec = new SecretKeySpec(bytes(key), alg);
      encryption = Cipher.getInstance(alg + "/ECB/NoPadding");
      encryption.init(Cipher.ENCRYPT_MODE, spec);
      decryption = Cipher.getInstance(alg + "/ECB/NoPadding");
      decryption.init(Cipher.DECRYPT_MODE, spec);
    } catch (Exception e) {
      log.warn("Cipher mode " + crypto_mode + " can't use this key as it is: " + e);
      encryption = null;
      decryption = null;
    }
  }
}
