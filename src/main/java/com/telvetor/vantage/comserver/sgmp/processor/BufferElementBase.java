/*
 * Holds the shared state for one packet being gathered: the expected and current sizes, the info
 * item, a key and a start time. initElement calls the subclass's initPacketInquireArray to build
 * the packet, then copies the heads and agent IP onto it. Subclasses decide when the data is
 * complete through extend, and getTransferData turns the finished packet into a TransferData.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.sgmp.SgmpDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpInquireDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

public abstract class BufferElementBase {
	
	/**
	 * The byte count the finished packet must reach; currentSize grows towards it.
	 */
	public int    totalSize;
	
	public int    currentSize;

	public InfoItem    info;
	
	public int	  key;
	
	//用来存放分片的数据,最后完整的数据
	public SgmpPacketBase      pk;
	
	/**
	 * Set 1000 ms ahead of now by initElement.
	 */
	public long			  start_time = 0;

	public abstract void initPacketInquireArray(SgmpPacketBase pk);
	
	public abstract boolean extend(SgmpDataUnit[] dataUnit);

	/**
	 * initPacketInquireArray must set pk first, since the next lines write into it.
	 */
	public void initElement(SgmpPacketBase pk) {
		
		this.initPacketInquireArray(pk);
		
		this.pk.sgmpExHead = pk.sgmpExHead;
		this.pk.sgmpHead   = pk.sgmpHead;
		this.pk.agentIP    = pk.agentIP;
		
		this.start_time = System.currentTimeMillis() + 1000L;
	}
	
	public long getStartTime() {
		return start_time;
	}
	
	public void setStartTime(long ll) {
		this.start_time = ll;
	}
	public void setInfo(InfoItem info) {
		this.info = info;
	}
	
	public void setKey(int key) {
		this.key = key;
	}

	public int getKey() {
		return key;
	}

	/**
	 * Makes an empty data unit array of the given length.
	 */
	public void initPacket(int len) {
		this.pk.dataUnit = new SgmpInquireDataUnit[len];
	}
	
	/**
	 * Converts the packet as it stands, without parsing any raw bytes first.
	 */
	public TransferData getTransferData() {
		return this.pk.sgmpToDynaBean(this.info);
	}
}
