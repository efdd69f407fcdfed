/*
 * Carries a payload too large for one SGMP packet as a series of fragments, and rebuilds one
 * fragment from received bytes. On the sending side, create builds the common and special inquire
 * units and totals their lengths. It sends one ordinary packet when that total is small, and hands
 * off to SplitPacket otherwise. SplitPacket serializes all units into one payload and slices it
 * into 972-byte pieces, each with the SGMP head, extended head and fragment head before it. On the
 * receiving side, createMessage parses the headers and copies out one fragment's data.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;

import org.apache.log4j.Logger;

public class SgmpFragPacket extends SgmpPacketBase {		
	private static Logger log = Logger.getLogger(SgmpFragPacket.class);
	public SgmpFragHead fragHead;
	/**
	 * Bytes reserved per fragment for the SGMP head, the extended head and the fragment head; each
	 * fragment buffer is the payload slice plus this.
	 */
	private final static int HEAD_SIZE = 52;
	/**
	 * Largest payload slice per fragment: 1024 - 52 = 972 bytes.
	 */
	private final static int PK_SIZE = 1024 - HEAD_SIZE;
	private byte[] buf;
	
	public SgmpFragPacket(SgmpHead head){
		super(head);
	}	
	
	public SgmpFragPacket (){
	}
	
	/**
	 * Returns the fragment's payload size, or 0 when the fragment head's size is negative or runs
	 * past the end of data; in that case the buffer becomes empty rather than null.
	 */
	public short createMessage(byte[] data){
		flag = SPLIT_INFO;
		
		// The offset advances first past the general headers, then past the fragment head, so it
		// ends at the start of this fragment's data.
		short offset = 0;
		offset += initHeaders(data);
	
		fragHead = new SgmpFragHead();
		offset += fragHead.sgmpDataToHost(data, offset);
		int packetSize = fragHead.getPacketSize();
		if(packetSize < 0 || offset < 0 || offset > data.length
				|| packetSize > data.length - offset){
			log.error("Invalid fragment packet size " + packetSize
					+ " at offset " + offset + " for buffer length " + data.length);
			buf = new byte[0];
			return (short)0;
		}
		buf = new byte[packetSize];		
		
		System.arraycopy(data, offset, buf, 0, buf.length);	
		
		return fragHead.getPacketSize();
	}
	
	public byte[] getBuffer(){
		return buf;
	}
	public int getTotalSize(){
		return fragHead.getTotalSize();
	}
	public int getCurrentSize(){
		return fragHead.getPacketSize();
	}
	public int getOffset(){
		return fragHead.getOffset();
	}	
	public int getRandom(){
		return fragHead.getRandom();
	}
	
	/**
	 * Returns null when the info base cannot be set up or when no unit was built; otherwise
	 * returns one TransferData holding either a single packet or every fragment.
	 */
	public TransferData create(InfoItem commonInfo, DynaData systemInfo){
		if(!initInfoBase(commonInfo))
			return null;
		short sgType = IntNum.getLow_16(systemInfo.sgType);
		infoBase.setDeviceType(sgType);
		
		int dataLen = 0;		
		
		// Special units are built only when the info base has a handler, and both counts feed the
		// unit-array layout and the total payload length.
		short commonNumber = createCommonDataUnit(systemInfo, commonInfo.flag);
		
		for(int i = 0 ; i < commonNumber ; i++)
			dataLen += commonInquireData[i].getLength();
		
		short specialNumber = 0;				
		if(infoBase.handler != null){			
			specialNumber = createSpecialDataUnit(systemInfo, commonInfo.flag);				
			for(int i = 0 ; i < specialNumber ; i++)
				dataLen += specialInquireData[i].getLength();	
		}
		
		
		byte dataArr = (byte)combineDataArray(commonNumber, specialNumber);
		if(commonNumber + specialNumber == 0)
			return null;
		
		initHead(systemInfo, dataArr, (byte)0x0c, (byte)0x01);
		// GET requests use operation type 9 and all others use 10; below 1368 bytes it goes in the
		// main head, while in the split path it goes into each fragment head.
		byte operationType = (commonInfo.flag == InfoItem.GET)?
									(byte)9:(byte)10;
		
		// larger payloads are sent as fragments
		if(dataLen < 1368)
			sgmpHead.setOperationType(operationType);
		else
			return SplitPacket(dataLen, systemInfo.agentIP, operationType);
		return new TransferData(TransferData.TO_AGENT, createComData(systemInfo.agentIP));
	}
	
	/**
	 * Example: total 2000 gives 2000 / 972 = 2 full slices and a remainder of 56, so 3 fragments
	 * at offsets 0, 972 and 1944, with buffers of 1024, 1024 and 108 bytes.
	 */
	private TransferData SplitPacket(int total, InetAddress targetAddress, byte operationType){	
		byte[] orgBuff = new byte[total];
		
		log.debug("Total size is " + total);
		
		// Serializes every unit in order into one contiguous payload, which is then cut into
		// slices.
		short offset = 0;
		for(int i = 0 ; i < dataUnit.length; i++)
			offset += dataUnit[i].sgmpDataToNet(orgBuff, offset);
		
		int packetNum = total / PK_SIZE;
		
		int remain = total - packetNum * PK_SIZE;
		if(remain > 0) packetNum++;
		log.debug("Packet number is " + packetNum + " and unit number is " 
					+ sgmpHead.getUnitNumber() + " for " + sgmpExHead.getSessionID());
		
		ComData[] datas = new ComData[packetNum];
		
		int current = 0;
		for(short i = 0 ; i < packetNum; i++){
			short pkSize = PK_SIZE;
			if((i == packetNum - 1) && (remain > 0))
				pkSize = (short)remain;
			
			byte[] buff = new byte[pkSize + HEAD_SIZE];
							
			// Every fragment repeats the same SGMP and extended heads; only the fragment head and
			// the payload slice differ.
			sgmpHead.sgmpDataToNet(buff);
			// the extended head follows the fixed-length SGMP head
			offset = SgmpHead.HEAD_LEN;
			offset += sgmpExHead.sgmpDataToNet(buff, offset);			
			
			
			// The fragment head's random field carries the session ID, so a receiver can group
			// fragments by session; packet number, offset and total size let it place each slice.
			SgmpFragHead fragHead = new SgmpFragHead();
			fragHead.setRandom(sgmpExHead.getSessionID());
			
			
			log.debug("Pksize is " + pkSize + " and offset is " + current 
					+ " for packet " + i + " for " + sgmpExHead.getSessionID());
			fragHead.setPacketSize(pkSize);
			fragHead.setPacketNo(i);
			fragHead.setOffset(current);
			fragHead.setTotalSize(total);
			fragHead.setOpType(operationType);
			
			offset += fragHead.sgmpDataToNet(buff, offset);
			
			System.arraycopy(orgBuff, current, buff, offset, pkSize);
			
			current += pkSize;
			// The checksum is computed only after the head and slice have been written, because it
			// covers the whole buffer.
			setCheckSum(buff, buff.length);
			
			datas[i] = new ComData(buff, (short)buff.length, targetAddress);
			
		}		
		return new TransferData(TransferData.TO_AGENT, datas);
	}

}
