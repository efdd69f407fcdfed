/*
 * Builds outgoing VPN tunnel inquiry packets and turns received ones into DynaData for the goalie
 * side. For a GET, create serialises the same dataUnit array once per entry, rewriting the
 * entry-number unit (item type 1, unit type 16) before each pass. Any other request gives a single
 * ComData. sgmpToDynaBean reads sgmpHead and sgmpExHead to pick the function id and notification
 * flag. For non-response packets it also copies the entry number into the bean.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;

public class SgmpVPNTunnelInquirePacket extends SgmpPacketBase {

    private Logger log = Logger.getLogger(SgmpVPNTunnelInquirePacket.class);
    /**
     * Constructor for SgmpVPNTunnelInquirePacket.
     * @param head
     * @param b
     */

    public SgmpVPNTunnelInquirePacket(SgmpHead head, boolean b) {
        super(head);
        // Flag is always INQUIRE_INFO for packets built from a head; the boolean argument is unread.
        this.flag = INQUIRE_INFO;
    }

    public SgmpVPNTunnelInquirePacket() {

    }

    /**
     * Copies references only, so this packet and p share the same dataUnit array and head objects;
     * flag is not copied.
     */
    public SgmpVPNTunnelInquirePacket(SgmpPacketBase p){
        this.sgmpHead = p.sgmpHead;
        this.agentIP = p.agentIP;
        this.sgmpExHead = p.sgmpExHead;
        this.encryMode = p.encryMode;
        this.dataUnit = p.dataUnit;
    }

    /**
     * Returns 0 for every input.
     */
    public short createSpecialDataUnit(DynaData data, byte gather){
        return 0;
    }

    public TransferData create(InfoItem info, DynaData param){
        log.debug("VPN creating starts for " + info.flag);
        // Runs before the GET branch, which then reads sgmpHead and dataUnit.
        super.create(info, param);
        if(info.flag == InfoItem.GET){
            // The entry count depends only on the device type; when it is 0, dataList is empty and
            // no packet is built.
            short number = SgmpDeviceParam.getEntryNumber(sgmpHead.getDeviceType());
            log.debug("VPN number for "+param.sgid+" is "+number);
            ComData [] dataList = new ComData[number];
            for(int i = 0; i < number; i++){
                //configure the entryNumber
                for(int j = 0; j < dataUnit.length; j++){
                    // The cast throws ClassCastException if any unit is not an
                    // SgmpInquireDataUnit.
                    SgmpInquireDataUnit unit = (SgmpInquireDataUnit)dataUnit[j];
                    if((unit.getItemType() == 1)&&
                        (unit.getUnitType() == 16)){
                        //this is the entry unit,fill the entry number
                        unit.setInt(i);
                        break;
                    }
                }
                // Each entry gets a fresh 1400-byte buffer, and ComData is given the length that
                // convertToDataArray reports. With number 3, three ComData go out with entry
                // numbers 0, 1 and 2; the unit is changed in place, so afterwards it still holds
                // 2.
                byte [] data_array = new byte[1400];
                short length = this.convertToDataArray(data_array);
                dataList[i] = new ComData(data_array,length,param.agentIP);
                log.debug("ComData created for "+i);
            }
            return new TransferData(TransferData.TO_AGENT, dataList);
        }else{
            byte data_array[] = new byte[1400];
            short length = convertToDataArray(data_array);
            ComData data = new ComData(data_array,length,param.agentIP);
            return new TransferData(TransferData.TO_AGENT, data);
        }
    }

    public TransferData sgmpToDynaBean(InfoItem info){
        log.debug("Creating object "+info.infoName+" for "+sgmpHead.getSgid());
        // A failed initInfoBase yields null, and no bean is built.
        if(!initInfoBase(info)){
            return null;
        }
        DynaBean dynaBean = infoBase.getDynaBean();
        //creat the dyna object
        int fid = info.functionId;
        
            // Non-response packets report the function id one below info.functionId, e.g. 12
            // becomes 11; response packets keep it unchanged.
            if(!sgmpHead.isResponsGet()){
                fid = info.functionId - 1;

                //get the entryNumber
                SgmpInquireDataUnit unit = null;
                for(int i = 0; i < dataUnit.length; i ++){
                    unit = (SgmpInquireDataUnit)dataUnit[i];
                    if((unit.getItemType() == 1)&&
                        (unit.getUnitType() == 16)){
                            //this is the entry number;
                            break;
                    }
                }
                if(unit != null)
                    dynaBean.set("entryNumber", new Integer(unit.getInt()));
                else
                    log.debug("Unkown entry.");

                // Opcode 3 marks the packet as a notification.
                boolean notification = sgmpHead.getOpCode()==3;

                DynaData param = new DynaData(sgmpHead.getSgid(), agentIP, sgmpHead.getSgType(), 
                    notification,fid,dynaBean,sgmpExHead.getSessionID());
                log.debug("sgid is "+sgmpHead.getSgid()+":IP is "+agentIP.toString()+":session id is "+
                    sgmpExHead.getSessionID()+": fid is "+fid);
                return new TransferData(TransferData.TO_GOALIE, param);
            }else{
                // Only the response path fills the bean through initTransferData; entryNumber is
                // not set here.
                initTransferData(dynaBean);
                boolean notification = sgmpHead.getOpCode()==3;
                DynaData param = new DynaData(sgmpHead.getSgid(), agentIP, sgmpHead.getSgType(), 
                    notification,fid,dynaBean,sgmpExHead.getSessionID());
                log.debug("sgid is "+sgmpHead.getSgid()+":session id is "+
                    sgmpExHead.getSessionID()+": fid is "+fid);
                return new TransferData(TransferData.TO_GOALIE, param);
            }
    }
}
