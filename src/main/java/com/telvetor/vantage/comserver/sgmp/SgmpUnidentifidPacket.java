/*
 * Screens a raw received datagram before it becomes a typed packet. The calls go in order:
 * identify decodes the SGMP head and rejects short or wrong-direction data, and Decrypt replaces
 * the buffer with plaintext when the head asks for encryption. initExHead then decodes the
 * extended head from the buffer as it stands at that point, and checkSumCompute checks a computed
 * checksum against it. Each later step uses the head or extended head set by an earlier one, and
 * setCipherTable must supply the cipher table before Decrypt meets an encrypted packet.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.sgmp.processor.CipherContainer;

import org.apache.log4j.Logger;

/**
 *
 * <p>Title: com.telvetor.vantage.comserver.stmplib</p>
 * <p>Description: Class SgmpUnidentifidPacket</p>
 *
 */
public class SgmpUnidentifidPacket {
		private static Logger log = Logger.getLogger(SgmpUnidentifidPacket.class);
	private static final int UNIT_LENGTH =  (10 * 1);
		private static final int HEADERS_LEN = 32;
        private static final int USEFUL_LEN = 1368;

		private SgmpHead sgmpHead;
		private SgmpExHead sgmpExHead;
		private ComData cd;
		private CipherContainer cipherContainer;
        private CipherElement cipher;


    public SgmpUnidentifidPacket(ComData comData)    {
        this.cd = comData;
    }

		public void setCipherTable(CipherContainer cipherContainer)
		{
				this.cipherContainer = cipherContainer;
		}

    public boolean identify() {
			log.info("Identifying packet from " + cd.IP.toString() + ":" + cd.port
							 + " with length " + cd.data.length);
            //SGMP Packet must at least have one sgmphead = 16 and sgmpSecHead = 16
            if (cd.data.length < SgmpUnidentifidPacket.HEADERS_LEN) {
                log.error("Received packet has a wrong data length: " + cd.data.length);
                return false;
            }

            sgmpHead = new SgmpHead();
			sgmpHead.sgmpDataToHost(cd.data);
			// Any direction other than 1 returns false, although sgmpHead stays decoded.
			if (sgmpHead.getDirectionInfo() != 1) {
				log.error("Error: Wrong SGMP data direction. " + cd.IP.toString()
									+ ":" + cd.port);
				return false;
			}

	    	return true;
		}

		public SgmpHead getHead(){
				return sgmpHead;
		}
		public SgmpExHead getExHead(){
				return sgmpExHead;
		}

		public boolean Decrypt()
		{
				if (sgmpHead.getEncrptMode() == 0)
				{
						// do noting section, no need to decrypt!
						log.debug("Unencrypted: " + sgmpHead.getSgid());
						return true;
				}
				else
				{
					// Encrypted packets with sgid 0 pass through undecrypted and leave cipher
					// unset, so getCipher then returns the empty element.
					if (sgmpHead.getSgid() == 0)
					{
				    	return true;
					}

                    // The cipher is looked up by sgid and kept in the field for getCipher; its
                    // mode must equal the mode the head declares.
                    cipher = cipherContainer.getCipher(sgmpHead.getSgid());
                    if (cipher == null)
                    {
                        log.error("No cipher for "  + sgmpHead.getSgid());
                        return false;
                    }
                    log.info("Cipher info " + cipher.crypto_mode);

                    if (cipher.crypto_mode != sgmpHead.getEncrptMode())
                    {
                        log.error("Cipher encryption mode is " +
                                  cipher.crypto_mode + ", not match.");
                        return false;
                    }
                    // Decryption replaces cd.data, and cd.len is then updated so that later steps
                    // measure the plaintext.
                    cd.data = cipherContainer.decrptData(cipher, cd.data);

                    if (cd.data == null)
					{
                        log.error("Error! Decryption failed for " +
							 sgmpHead.getSgid());
						return false;
					}
                    cd.len = cd.data.length;
					return true;
		  }
		}

     public void initExHead(){
     		// the extended head follows the 16-byte SGMP head
     		sgmpExHead = new SgmpExHead();
			sgmpExHead.sgmpDataToHost(cd.data, SgmpHead.HEAD_LEN);

    		log.debug("Device " + sgmpHead.getSgid() + " version is " + sgmpHead.getMajorVersion());
     }

		 /**
		  * length is the byte count to cover; for example, length 100 feeds bytes 32 to 99 and
		  * then the seven head bytes 13 to 19 into IdentifyInfo, and the sum must equal the
		  * extended head's checksum.
		  */
		 public boolean checkSumCompute(short length) {
             if (sgmpHead.getMajorVersion() <= 1) {
                 // if major version is 1 or lower, not perform checksum
                 return true;
             }
             IdentifyInfo info = new IdentifyInfo();
             // sub head
             info.Update(cd.data, HEADERS_LEN, length - HEADERS_LEN);
             // head
             info.Update(cd.data, 13, 7);
            if (info.getCheckSum() !=
                sgmpExHead.getCheckSum())
             {
                 log.error("CheckSum checking failed for " + sgmpHead.getSgid());
                 return false;
             }
        	 return true;
        }

    public CipherElement getCipher()
    {
        if (cipher != null)
        {
            return cipher;
        }
        // Unencrypted packets, sgid 0 packets and failed lookups all get a new element built from
        // 0 and null.
        return new CipherElement(0, null);
    }
}
