/*
 * Gathers the dynaBean of each DynaData in a session into one collection, then wraps them in a
 * single VPNSummary bean bound for the goalie. Call initElement first, then extend once per
 * message until it returns true, then getTransferData.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.commons.com.info.VPNSummary;
import com.telvetor.vantage.comserver.sgmp.SgmpDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;

import java.util.Collection;
import java.util.Vector;

import org.apache.log4j.Logger;

public class VPNElement extends BufferElementBase {
	
	private static Logger log = Logger.getLogger(VPNElement.class);
	private Collection collection;	
	/**
	 * Kept from initElement and reused by getTransferData.
	 */
	private DynaData dd;
	
	public VPNElement(){
		
	}

	public void initPacketInquireArray(SgmpPacketBase pk){}
	/**
	 * The data-unit path never reports completion for this element.
	 */
	public boolean extend(SgmpDataUnit[] du){return false;}
	public void initElement(int size,DynaData dd){
		collection= new Vector();
		this.dd=dd;
		this.totalSize=size;
		this.key=dd.sessionID;
		log.debug("Init VPN element for " + dd.sgid
		   + " of session " + dd.sessionID + " with size " + size);
	}
	public boolean extend(DynaData dd){
		collection.add(dd.dynaBean);
		currentSize++;
		// Completion needs exact equality; with size 3, the call that brings currentSize to 3
		// returns true.
		if(currentSize==totalSize){			
			log.debug("Finish VPN element for " + dd.sgid
			   + " of session " + dd.sessionID + " to " + currentSize);
			return true;
		}
		else{
			start_time=System.currentTimeMillis()+1000;//add extra second
			
		}
		log.debug("Extend VPN element for " + dd.sgid
		   + " of session " + dd.sessionID + " to " + currentSize);
		return false;
	}
	public TransferData getTransferData(){
		// The init message's bean is replaced, and the summary stores every collected bean under
		// "vPNTunnel".
		dd.dynaBean=new VPNSummary().getInstance();
		dd.dynaBean.set("vPNTunnel",collection);
		return new TransferData(TransferData.TO_GOALIE,dd);
	}	
}
