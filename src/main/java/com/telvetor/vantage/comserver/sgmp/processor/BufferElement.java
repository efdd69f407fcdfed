/*
 * Rebuilds one inquiry packet from its fragments. initPacketInquireArray makes a packet shell and
 * a byte buffer sized to the total length given in the fragment. Each extend call copies one
 * fragment in at its offset and reports when every byte has arrived. The data is only parsed into
 * data units and turned into a TransferData once the buffer is full.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.sgmp.SgmpDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpFragPacket;
import com.telvetor.vantage.comserver.sgmp.SgmpInquireDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpInquirePacket;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;

import java.util.Hashtable;

import org.apache.log4j.Logger;

//Buffer对象包含了有关分片数据报的信息
public class BufferElement extends BufferElementBase {

	private static Logger log = Logger.getLogger(BufferElement.class);

	/**
	 * Holds the first data unit read from the full buffer; it is null until the buffer is
	 * complete.
	 */
	private SgmpInquireDataUnit inquire;

	/**
	 * Sized once from the fragment's total size, and filled at each fragment's offset.
	 */
	private byte[] buffer;

	// offsets of the fragments received, so a repeated fragment is not counted twice
	private Hashtable received = new Hashtable();

	/**
	 * The new packet uses the same head objects as the incoming fragment, so setting the operation
	 * type from the fragment head also changes that fragment's head.
	 */
	@Override
	public void initPacketInquireArray(SgmpPacketBase pk) {
		
		//针对raw数据报进行设置
		this.pk = new SgmpInquirePacket();
		this.pk.sgmpExHead = pk.sgmpExHead;
		this.pk.sgmpHead   = pk.sgmpHead;
		//需要特别处理
		this.pk.sgmpHead.setOperationType(((SgmpFragPacket)pk).fragHead.getOpType());
		//获得总长度
		this.totalSize = ((SgmpFragPacket)pk).getTotalSize();
		
		//构造数据空间
		this.buffer = new byte[this.totalSize];
		log.debug("Init element for " + this.pk.sgmpHead.getSgid() + " of session " + this.pk.sgmpExHead.getSessionID() + " with buffer " + this.totalSize);
	}
	
	@Override
	public boolean extend(SgmpDataUnit[] dataUnit) {
		// Ignores its argument and only reports whether the byte count has reached the total.
		if (this.currentSize == this.totalSize) {
			return true;
		}
		return false;
	}
	
	//将分片数据拷贝到缓冲区, 数据完整时返回true
	public boolean extend(SgmpPacketBase spb) {
		
		// The fragment is read as a length, an offset and a data array taken from the fragment
		// packet.
		int len = ((SgmpFragPacket)spb).getCurrentSize();
		int fragOffset = ((SgmpFragPacket)spb).getOffset();
		// A fragment is rejected when the buffer is missing or the range falls outside it. The
		// check compares the offset with buffer length minus len, so it never adds offset and len
		// and that sum can't overflow; with a buffer of 100, offset 50 and len 60 is rejected
		// because 50 > 40.
		byte[] fragData = ((SgmpFragPacket)spb).getBuffer();
		
		if (this.buffer == null || fragData == null || len < 0 || fragOffset < 0
				|| len > fragData.length || fragOffset > this.buffer.length - len) {
			log.debug("Fragment out of range for " + this.pk.sgmpHead.getSgid() + " of session " + this.pk.sgmpExHead.getSessionID() + " at " + fragOffset + " with length " + len);
			return false;
		}
		// A second fragment at an offset already seen is dropped, so its bytes are not counted
		// twice.
		if (this.received.put(new Integer(fragOffset), Boolean.TRUE) != null) {
			return false;
		}
		
		System.arraycopy(fragData, 0, this.buffer, fragOffset, len);

		// Completion is judged by the bytes counted: fragments at offset 0 of 60 bytes and at
		// offset 60 of 40 bytes fill a 100-byte buffer.
		this.currentSize += len;
		
		// Only on completion is the first data unit header read, so getFirstUnitType and
		// getFirstUnitItem need extend to have returned true first.
		if (this.currentSize == this.totalSize) {
			this.inquire = new SgmpInquireDataUnit(); 
    		this.inquire.sgmpDataToHost(this.buffer);
    		log.debug("Finish element for " + this.pk.sgmpHead.getSgid() + " of session " + this.pk.sgmpExHead.getSessionID() + " to " + this.currentSize);
			return true;
		} else {
			// Each partial fragment moves the start time 1000 ms ahead of now.
			this.start_time = System.currentTimeMillis() + 1000L;
			log.debug("Extend element for " + this.pk.sgmpHead.getSgid() + " of session " + this.pk.sgmpExHead.getSessionID() + " to " + this.currentSize);
		}
		return false;
	}

	/**
	 * Units are parsed one after another, each starting where the previous one's returned length
	 * ended, then the packet is converted using the info item.
	 */
	public TransferData getTransferData() {
		
		this.pk.initDataUnitArray();
		
		short offset = 0;
		
		for (int i = 0; i < this.pk.dataUnit.length; i++) {
			offset += this.pk.dataUnit[i].sgmpDataToHost(this.buffer, offset);
		}
		
		return this.pk.sgmpToDynaBean(this.info);
	}
	
	public short getFirstUnitType() {
		return this.inquire.getUnitType();
	}
	
	public short getFirstUnitItem() {
		return this.inquire.getItemType();
	}
	
	/**
	 * Overrides the base key with the session ID of the packet's extended head.
	 */
	public int getKey() {
		return this.pk.sgmpExHead.getSessionID();
	}
}
