/*
 * Sends special inquire units in the older fixed layout, where units are split evenly across a
 * fixed set of packets. The head carries the special-unit count, and GET uses operation type 9
 * while other requests use 10. Each packet is serialized into its own 1400-byte buffer, and the
 * packets go to the agent address in a single TransferData.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import org.apache.log4j.Logger;

public class SgmpOldFlitPacket extends SgmpPacketBase {
	private Logger log = Logger.getLogger(SgmpOldFlitPacket.class);

	public TransferData create(InfoItem commonInfo, DynaData systemInfo){
		if(!initInfoBase(commonInfo))
			return null;
		
		short sgType = IntNum.getLow_16(systemInfo.sgType);
		infoBase.setDeviceType(sgType);
		
		short specialNumber = 0;
		if(infoBase.handler != null)			
			specialNumber = createSpecialDataUnit(systemInfo, commonInfo.flag);
		
		byte operationType = (commonInfo.flag == InfoItem.GET)?
												(byte)9:(byte)10;
		initHead((byte)specialNumber, operationType, sgType, systemInfo);
		
		// GET sends 4 packets of 32 units and anything else sends 32 packets of 4, so both paths
		// need at least 128 special units.
		int totalPacket = 32;
		int maxDataNumber = 4;
		
		if(commonInfo.flag == InfoItem.GET){
			totalPacket = 4;
			maxDataNumber = 32;
		}
		
		
		ComData[] packetArray = new ComData[totalPacket];
		
		for(int i = 0 ; i < packetArray.length; i++){
			byte[] buffer = new byte[1400];			
			dataUnit = new SgmpInquireDataUnit[maxDataNumber]; 
			// Packet i takes units i*maxDataNumber onward from the special-unit array; the head's
			// unit count is then reset to that slice size before serializing.
			System.arraycopy(specialInquireData, maxDataNumber * i, dataUnit, 0, maxDataNumber);
			sgmpHead.setUnit((byte)maxDataNumber);
			short length = convertToDataArray(buffer);
			dataUnit = null;
			packetArray[i] = new ComData(buffer, length, systemInfo.agentIP);
		}				
		
		return new TransferData(TransferData.TO_AGENT, packetArray, 1000l);				
	}

	
}
