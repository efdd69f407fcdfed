package com.telvetor.vantage.comserver.sgmp.encryption;

import com.sun.crypto.provider.SunJCE;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;

import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.apache.log4j.Logger;

public class CipherComServer  {
	private static Logger log = Logger.getLogger(CipherComServer.class);
	public final static short SGMP_HEADER_LENGTH = 16;
	
	public CipherComServer() {
		Security.addProvider(new SunJCE());
	}

	/**
	 * Leaves the 16-byte header in clear text and encrypts only the bytes after it.
	 */
	public byte[] encrypt(byte[] srcphrase, CipherElement ce) {
		// A packet of header only, or shorter, has no body and is returned as is.
		if (srcphrase.length <= SGMP_HEADER_LENGTH) return srcphrase;
		// Mode 0 means no encryption, so the same array comes back.
		if (ce.crypto_mode == 0) return srcphrase;
		
		// The body is zero-padded to a whole 8-byte block; the receiver trims whole zero blocks.
		byte[] srcphrase2 = new byte[(srcphrase.length - SGMP_HEADER_LENGTH + 7) / 8 * 8];
		System.arraycopy(srcphrase,SGMP_HEADER_LENGTH,srcphrase2,0,srcphrase.length - SGMP_HEADER_LENGTH);
		
		try {
			byte[] buffer2;
			// One device's ciphers serve every pool thread, and a Cipher can run only one doFinal at a time.
			synchronized (ce) {
				buffer2 = ce.encryption.doFinal(srcphrase2);
			}
			// The body can change length once encrypted, so the output is sized from the cipher
			// result and not from the input.
			byte[] buffer = new byte[SGMP_HEADER_LENGTH + buffer2.length];
			System.arraycopy(srcphrase,0,buffer,0,SGMP_HEADER_LENGTH);
			System.arraycopy(buffer2,0,buffer,SGMP_HEADER_LENGTH,buffer2.length);
			
			return buffer;
		} catch (IllegalBlockSizeException illegalBlockSize) {
			log.error("#ERROR: illegalBlockSize, pleace check you encryption info");
			// Null signals a failed encryption; callers have to check for it.
			return null;
		} catch (BadPaddingException badPadding) {
			log.error("#ERROR: badPadding, pleace check you encryption info");
			return null;
		} catch (Exception e) {
			log.error("#ERROR: normal error, pleace check you encryption info");
			return null;
		}
	}
	
	/**
	 * Mirror of encrypt that decrypts only the body after the 16-byte header; input under 16 bytes
	 * fails like a cipher error and gives null.
	 */
	public byte[] decrypt(byte[] srcphrase, CipherElement ce) {
		if (ce.crypto_mode == 0) return srcphrase;
		
		try {
			byte[] srcphrase2 = new byte[srcphrase.length - SGMP_HEADER_LENGTH];
			System.arraycopy(srcphrase,SGMP_HEADER_LENGTH,srcphrase2,0,srcphrase.length - SGMP_HEADER_LENGTH);
			byte[] buffer2;
			synchronized (ce) {
				buffer2 = ce.decryption.doFinal(srcphrase2);
			}
			byte[] buffer = new byte[SGMP_HEADER_LENGTH + buffer2.length];
			System.arraycopy(srcphrase,0,buffer,0,SGMP_HEADER_LENGTH);
			System.arraycopy(buffer2,0,buffer,SGMP_HEADER_LENGTH,buffer2.length);
			
			return buffer;
		} catch (IllegalBlockSizeException illegalBlockSize) {
			log.error("#ERROR: illegalBlockSize, pleace check you encryption info: " + illegalBlockSize);
			return null;
		} catch (BadPaddingException badPadding) {
			log.error("#ERROR: badPadding, pleace check you encryption info: " + badPadding);
			return null;
		} catch (Exception e) {
			log.error("#ERROR: normal error, pleace check you encryption info: " + e);
			return null;
		}
	}
}
