/*
 * Chooses the packet subclass for an incoming head by its operation type. Types 2 and 3 share the
 * transfer packet, types 9 and 10 give an inquire packet built with true or false, and any other
 * type yields null.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpPacketFactory {
  public static SgmpPacketBase getPacket(SgmpHead sgmpHead) {
    SgmpPacketBase packet = null;
    switch (sgmpHead.getOpType()) {
    case 1:
      packet = new SgmpRegisterPacket(sgmpHead);
      break;
    case 2: 
    	packet = new SgmpTransferPacket(sgmpHead);
      break;
    case 3: 
    	packet = new SgmpTransferPacket(sgmpHead);
      break;
    case 9: 
      packet = new SgmpInquirePacket(sgmpHead, true);
    break;
    case 10: 
      packet = new SgmpInquirePacket(sgmpHead, false);
    break;
    case 5: 
      packet = new SgmpAlarmPacket(sgmpHead);
      break;
    case 6: 
      packet = new SgmpTrapPacket(sgmpHead);
      break;
    case 12: 
      packet = new SgmpFragPacket(sgmpHead);
      break;
    }  
    return packet;
  }

}
