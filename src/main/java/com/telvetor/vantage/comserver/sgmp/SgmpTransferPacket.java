/*
 * Builds outgoing transfer requests and interprets transfer replies, with one SgmpTransferMessage
 * as its only data unit. create picks a file type and head values from the InfoItem flag, fills
 * FTP details from the DynaData bean and serialises the packet toward the agent. parse looks at
 * the received operation code and the message's file type and then does one of three things: it
 * echoes an answer back to the sender, returns null, or maps the case to a function id sent to the
 * goalie with a success flag.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;

import org.apache.log4j.Logger;

/**
 *
 * <p>Title: Vantage Connectetion Server 3</p>
 * <p>Description: SGMP Library</p>
 */

public class SgmpTransferPacket extends SgmpPacketBase {

    private static Logger log = Logger.getLogger(SgmpTransferPacket.class);

		public SgmpTransferPacket(SgmpHead sgmpHead){
				super(sgmpHead);
				initDataUnitArray();
		}

		public SgmpTransferPacket(){
				initDataUnitArray();
    }

		public TransferData create(InfoItem infoItem, DynaData dynaData){
        int localType = 3;
        int restoreType = 2;
        // Flag 1 gives file type 3 and restore type 3, flag 0 gives file type 4 and restore type
        // 2, and any other flag keeps 3 and 2.
        if(infoItem.flag == 1) {
            restoreType = 3;
        } else if (infoItem.flag == 0) {
            localType = 4;
        }
				((SgmpTransferMessage)dataUnit[0]).setDefault();
				// Without a bean only the default head values are written; file type, head and FTP
				// fields keep their earlier contents when createComData serialises them.
				if (dynaData.dynaBean != null)
				{
                    /* set args for the transfers conection */
						((SgmpTransferMessage)dataUnit[0]).setFileType((byte)localType);
						/* set head */
						initHead(dynaData, (byte)1,
										 (byte)restoreType, (byte)2);

						/* set parameters about FTP */
						((SgmpTransferMessage)dataUnit[0]).setFileName((String)dynaData.dynaBean.get("fileName"));
						((SgmpTransferMessage)dataUnit[0]).setUser((String)dynaData.dynaBean.get("ftpUser"));
						((SgmpTransferMessage)dataUnit[0]).setPass((String)dynaData.dynaBean.get("ftpPW"));
						((SgmpTransferMessage)dataUnit[0]).setIP((String)dynaData.dynaBean.get("ftpServer"));
				}

				return new TransferData(TransferData.TO_AGENT, createComData( dynaData.agentIP));
		}

		public TransferData parse(InetAddress ip, int port){
				int functionId;
				boolean result = true;
				SgmpTransferMessage transferMsg = (SgmpTransferMessage)dataUnit[0];

				// Uses the file type currently held in dataUnit[0] to choose between answering
				// directly and reporting to the goalie.
				byte type = transferMsg.getFileType();
				switch(sgmpHead.getOpCode()){
						case 1:
								// File type 1 is answered at once: the head is turned around with
								// operation code 2, the name becomes init, and the re-serialised
								// packet goes back to ip and port marked RESPONSE_INFO.
								if(type == 1) {
										sgmpHead.setDirectionInfo();
										sgmpHead.setOperationCode((byte)2);
										((SgmpTransferMessage)dataUnit[0]).setFileName("init");
										byte[] buf = new byte[1400];
										short length = convertToDataArray(buf);

										ComData cd = new ComData(buf, length, ip, port);
										TransferData transferData = new TransferData(TransferData.TO_AGENT, cd);

										flag = RESPONSE_INFO;
										return transferData;
								} else {
									// Other types map to 141 for type 4 and to 151 otherwise, and
									// operation type 3 overrides either with 149.
									if(type == 4)
										functionId = 141;
									else
										functionId = 151;
										
									if (sgmpHead.getOpType() == 3)
                                       functionId = 149;	// retrieve immediately
								}
								break;
						case 3:
								// Code 3 follows the same pattern: file type 1 only logs and
								// returns null, others give 125 or 155, overridden by 156 for
								// operation type 3.
								if(type == 1) {
									log.debug("Retrieve successfully.");
									return null;
								} else {
									if(type == 4)
										functionId = 125;
									else
										functionId = 155;
										
									if (sgmpHead.getOpType() == 3)
                                       functionId = 156;	// restore immediately
								}
								break;
						case 4:
								if(type == 1) {
										return null;
								} else {
                                    // Code 4 is the only case reported with result false; ids are
                                    // 126 or 157, or 158 for operation type 3.
                                    result = false;
                                    if(type == 4) {
                                        functionId = 126;
                                    } else {
                                        functionId = 157;
                                    }

                                    if (sgmpHead.getOpType() == 3)
                                       functionId = 158;	// restore immediately
                                }

								break;
						case 9:
                                log.debug("Retrieve|Restore ACK.");
								return null;
						default:
                                log.debug("Unkown RETRIEVE packet.");
                                return null;
				}
				// Reached only from codes 1, 3 and 4 with a file type other than 1, and each of
				// those paths assigns functionId.
				DynaData dynaData = new DynaData(sgmpHead.getSgid(), ip, sgmpHead.getSgType(), result, functionId, null, sgmpExHead.getSessionID());
				return new TransferData(TransferData.TO_GOALIE, dynaData);
		}

    public void initDataUnitArray(){
			dataUnit = new SgmpDataUnit[1];
			dataUnit[0] = new SgmpTransferMessage();
		}
}
