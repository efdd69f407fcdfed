/*
 * Holds a received inquire packet and reports the unit and item types of its first data unit. Both
 * getters return 0 when the head reports no units.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import org.apache.log4j.Logger;

public class SgmpInquirePacket extends SgmpPacketBase {		
	private Logger log = Logger.getLogger(SgmpInquirePacket.class);
	public SgmpInquirePacket(SgmpHead head, boolean createBody){		
		super(head);
		flag = INQUIRE_INFO;
	}
	
	public SgmpInquirePacket (){		
	}
	
	public TransferData parse(){
		return null;
	}
	
	public short getFirstUnitType(){
		if(sgmpHead.getUnitNumber() == 0)
			return 0;
		else
			return dataUnit[0].shortMember[0];
	}
	
	public short getFirstUnitItem(){
		if(sgmpHead.getUnitNumber() == 0)
			return 0;
		else
			return dataUnit[0].shortMember[1];
	}
	
	
	
}
