/*
 * Reassembles a firewall ACL sent in fragments within one session into a single
 * SgmpFirewallPacket. initPacketInquireArray must come first: it creates the packet and takes the
 * session ID as key. Each extend call takes one set of data units and copies the fragment payload
 * at its offset into a buffer sized from the first fragment's total size. It returns true once the
 * summed fragment sizes reach that total. The totals, key, packet and start time are inherited
 * state shared with BufferElementBase.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.sgmp.SgmpDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpFirewallFragHead;
import com.telvetor.vantage.comserver.sgmp.SgmpFirewallPacket;
import com.telvetor.vantage.comserver.sgmp.SgmpInquireDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;

import org.apache.log4j.Logger;

public class FirewallACLElement extends BufferElementBase {
    
    private static Logger log = Logger.getLogger(FirewallACLElement.class);
     
    public FirewallACLElement() {
    }

    public void	initPacketInquireArray(SgmpPacketBase	pack) {
    	pk = new SgmpFirewallPacket();
    	initPacket(1);
		key = pack.sgmpExHead.getSessionID();
    } 
    
    /**
     * Collect one firewall ACL fragment; returns true once the whole data has arrived
     */
    public boolean extend(SgmpDataUnit[]	dataUnit) {
		SgmpFirewallFragHead	fragHead = null;
		SgmpInquireDataUnit		du = null;
		byte					direction = 0;

		// If several units carry item type 3, the last one is the fragment used.
		for (int i=0; i<dataUnit.length; i++) {
			// item type 3 carries the ACL fragment, item type 2 the direction
			if (((SgmpInquireDataUnit)dataUnit[i]).getItemType() == 3) {
				du = (SgmpInquireDataUnit)dataUnit[i];
				fragHead = new SgmpFirewallFragHead();
				fragHead.sgmpDataToHost(du._data, (short)0);
			}
			else if (((SgmpInquireDataUnit)dataUnit[i]).getItemType() == 2) {
				direction = ((SgmpInquireDataUnit)dataUnit[i]).getByte();
			}
		}

		// Without an ACL fragment nothing is stored and the element is not complete.
		if (fragHead == null || du == null)
			return false;
		
		// init totalSize and the data buffer when the first fragment comes
		if (totalSize == 0) {
			totalSize = fragHead.getTotalSize();
			if (totalSize < 0) {
				log.debug("Invalid total size " + totalSize + " of session " + key);
				totalSize = 0;
				return false;
			}
			 if (totalSize == 0) {
			 	((SgmpFirewallPacket)pk).setDirection(direction);
			 	return true;
			 }
			pk.dataUnit[0] = new SgmpInquireDataUnit();
			((SgmpInquireDataUnit)pk.dataUnit[0])._data	= new byte[totalSize];
			((SgmpFirewallPacket)pk).setCSSize(fragHead.getCustomSzie());
		}
		
		byte[] target = ((SgmpInquireDataUnit)pk.dataUnit[0])._data;
		// Payload bytes start after the fragment header at dataUnitLength in the source; e.g.
		// offset 60, size 40 needs srcPos+40 within the unit and 60+40 within a 100-byte target.
		long srcPos = fragHead.dataUnitLength;
		long destPos = fragHead.getOffset();
		long length = fragHead.getPacketSize();
		if (srcPos < 0 || destPos < 0 || length < 0
				|| srcPos + length > du._data.length
				|| destPos + length > target.length) {
			log.debug("Invalid fragment of session " + key + " at offset " + destPos + " size " + length);
			return false;
		}

		System.arraycopy(du._data, 
						fragHead.dataUnitLength, 
						((SgmpInquireDataUnit)pk.dataUnit[0])._data,
						fragHead.getOffset(), 
						fragHead.getPacketSize());

		// Completion is judged by summed fragment sizes, so fragments may arrive in any order.
		currentSize += fragHead.getPacketSize();

		//all fragments arrived
		if (currentSize == totalSize) {
			 log.debug("Finish element of session " + key + " to " + currentSize);
			 return true;
		}
		
		//fragments come, set start_time
		start_time = System.currentTimeMillis() + 1000;
		log.debug("Extend element of session " + key + " to " + currentSize);
		return false;
    }

}
