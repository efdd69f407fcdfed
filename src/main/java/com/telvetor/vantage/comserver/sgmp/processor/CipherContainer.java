/*
 * Keeps one CipherElement per serial number in a concurrent map, and passes encryption and
 * decryption to a CipherComServer. addCipher stores a new element only when none is stored or its
 * mode or key differs, while updateCipher always replaces. decrptData trims trailing zero bytes,
 * in whole blocks of 8, before decrypting, and mode 0 means the data is returned as received.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentHashMap;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.sgmp.encryption.CipherComServer;

import org.apache.log4j.Logger;

//用来存放密钥的类
public class CipherContainer {
	//仅含一个cipher表, 暂不考虑分表的问题
	private ConcurrentHashMap cipherTable;
	//含有一个加解密处理的类
	private CipherComServer   cipherServer;
	private static Logger log = Logger.getLogger(CipherContainer.class);
	//构造函数
	public CipherContainer() {
		this.cipherTable  = new ConcurrentHashMap();
		this.cipherServer = new CipherComServer();
	}
	
	//加入一个密钥元素
	public void addCipher(long sn, CipherElement ce) {
		//先在container中找寻序列号的元素
		this.log.debug("Get cipher for " + sn);
		// When the stored element has the same mode and an equal key, the table is left unchanged
		// and only a log line is written.
		CipherElement cipher = this.getCipher(sn);
		//没找到cipher对象或者mode不同或者cipher不同(考虑到安全问题, 应该比较搞好), 则更新
        if (cipher == null) {
            this.cipherTable.put(new Long(sn), ce);
            log.info("Nothing found, update cipher for " + sn + " " + "is mode" + " " + ce.crypto_mode);
            return ;
        }
        if (cipher.crypto_mode != ce.crypto_mode) {
            this.cipherTable.put(new Long(sn), ce);
            log.info("Mode dismatches, update cipher for " + sn + " " + "is mode" + " " + ce.crypto_mode);
            return ;
        }
        if (!cipher.getKey().equals(ce.getKey())) {
        	this.cipherTable.put(new Long(sn), ce);
            log.info("Key dismatches, update cipher for " + sn + " " + "is mode" + " " + ce.crypto_mode);
            return ;
        }
		log.info("Current cipher for " + sn + " " + "is mode" + " " + cipher.crypto_mode);
	}
	
	//更新密钥
	public void updateCipher(long sn, CipherElement crt) {
		// Replaces without any comparison, unlike addCipher.
		this.cipherTable.put(new Long(sn), crt);
	}
	
	//获得密钥
	public CipherElement getCipher(long sn) {
		// Returns null when no cipher is stored for the serial number.
		return (CipherElement)this.cipherTable.get(new Long(sn));
	}

	//解密服务器接收的数据, 尾部的字段要处理成8的完整字串
	public byte[] decrptData(CipherElement cipher, byte[] src) {
		//若密钥的模式为0模式，则不用进行解密
		if (cipher.crypto_mode == 0) {
			// Mode 0 returns the same array, not a copy.
			return src;
		}
        //需将尾部的字段处理成8的整数部分的长度. 
		int zeroCnt = 0;
		// Counts trailing zero bytes and then rounds the count down to a multiple of 8: a 20-byte
		// input ending in 11 zeros gives 11, then 8, and so 12 bytes are decrypted.
		for (int i = src.length; i > 0 && IntNum.get_uint8(src[i - 1]) == 0; i--) {
			zeroCnt++;
		}
		if (zeroCnt%8 != 0) {
			zeroCnt -= (zeroCnt)%8;
		}
		// An input of all zero bytes whose length is a multiple of 8 leaves an empty array.
		byte[] srcDecryp = new byte[src.length - zeroCnt];
		System.arraycopy(src, 0, srcDecryp, 0, srcDecryp.length);
		
		return this.cipherServer.decrypt(srcDecryp, cipher); 
	}
	
	//删除密钥
	public void removeCipher(long sn) {
		this.cipherTable.remove(new Long(sn));
	}
    //加密数据
    public byte[] encrypt(long sn, byte[] src) {
    	// Returns null when no cipher is stored for the serial number.
    	CipherElement cipher = (CipherElement)this.cipherTable.get(new Long(sn));
    	if (cipher == null) {
    		return null;
    	}
    	return this.cipherServer.encrypt(src, cipher);
    }
    //加密数据
    public byte[] encrypt(CipherElement cipher, byte[] src) {
   	      return this.cipherServer.encrypt(src, cipher);
    }
    
    public boolean hasElement(long sn) {
		return this.cipherTable.get(new Long(sn)) != null;
    }
    
    public int getEncryptMode(long serialNumber) {
    	// There is no null check, so the serial number must already have a cipher, for example as
    	// confirmed by hasElement.
    	return ((CipherElement)this.cipherTable.get(new Long(serialNumber))).crypto_mode;
    }
}
