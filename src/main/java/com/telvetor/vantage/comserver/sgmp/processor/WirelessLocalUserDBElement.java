package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.sgmp.SgmpDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpInquireDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpOldFlitPacket;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;

import org.apache.log4j.Logger;

public class WirelessLocalUserDBElement extends BufferElementBase {

	public static final short COUNT=128;
	private static Logger log = Logger.getLogger(WirelessLocalUserDBElement.class);
	
	public WirelessLocalUserDBElement(){
		
	}
	
	public void initPacketInquireArray(SgmpPacketBase pk){
		this.pk=new SgmpOldFlitPacket();
		initPacket(COUNT);
		this.totalSize=COUNT;
		// The first response is placed like the later blocks, at the reported index times 4.
		combine(pk.dataUnit,((SgmpInquireDataUnit)pk.dataUnit[0]).getByte()*4);
		this.key=pk.sgmpExHead.getSessionID();
	}
	
	public boolean extend(SgmpDataUnit[] du){		
		// Later responses scale the reported index by 4; for example 2 places the block at slot 8.
		combine(du,((SgmpInquireDataUnit)du[0]).getByte()*4);
		// currentSize counts the filled slots, so a repeated block adds nothing.
		if(currentSize>=totalSize){
			log.debug("Finsish of session " + key + " to " + currentSize);
			return true;
		}
		else{
			start_time=System.currentTimeMillis()+1000;//add extra second
		}
		log.debug("Extend of session " + key + " to " + currentSize);
		return false;
	}
	
	// copies one block of 32 data units into the packet at the given index
	private void combine(SgmpDataUnit[] du,int idx){
		// Rejects short arrays and blocks that would run past the packet end; with 128 slots the
		// last valid index is 96.
		if(du==null || du.length<32 || idx<0 || idx>pk.dataUnit.length-32){
			log.debug("Ignore block at index " + idx + " of session " + key);
			return;
		}
		for(int i=idx;i<idx+32;i++)
			if(pk.dataUnit[i]==null) currentSize++;
		System.arraycopy(du,0,pk.dataUnit,idx,32);
	}
}
