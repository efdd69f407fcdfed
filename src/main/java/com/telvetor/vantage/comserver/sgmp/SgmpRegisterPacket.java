/*
 * Builds and reads register packets made of five data units in a fixed order: register head, SGID,
 * agent IP, manager IP and initial data. create fills the SGMP head and two of those units from a
 * DynaData and serialises the whole packet into a datagram bound for the agent. parse turns a
 * received packet into a DynaData for the goalie side according to the head's operation code. Both
 * cast dataUnit entries by index, so they rely on the array that initDataUnitArray builds.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.commons.com.info.DeviceMode;
import com.telvetor.vantage.comserver.commons.com.info.DeviceRegister;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;

import org.apache.commons.beanutils.DynaBean;

/**
 *
 * <p>Title: com.telvetor.vantage.comserver.stmplib</p>
 * <p>Description: Class SgmpRegisterPacket</p>
 */
public class SgmpRegisterPacket extends SgmpPacketBase {
    public SgmpRegisterPacket(SgmpHead sgmpHead) {
       super(sgmpHead);
    }

    public SgmpRegisterPacket(){
		initDataUnitArray();
    }

    public SgmpRegisterPacket(long sgid, short packetLen, byte head_op ,
                              int sessionID, byte encry_mode)
    {
		super(sgid, packetLen, head_op, sessionID, encry_mode);
    }


    /**
     * Needs dataUnit already built, as the no-argument constructor does; the casts at indices 1
     * and 3 match initDataUnitArray.
     */
    public TransferData create( InfoItem infoItem, DynaData dynaData) {
        sgmpHead = new SgmpHead();
		sgmpHead.setSgid(dynaData.sgid);
		sgmpHead.setSgType(dynaData.sgType);
        sgmpHead.setUnit((byte)4);
        sgmpHead.setDirectionToAgent();
        sgmpHead.setOperationType((byte)1);
        sgmpHead.setOperationCode((byte)2);
        sgmpHead.setEncryptMode(encryMode);

        setSessionID(dynaData.sessionID);

        // The bean must hold an InetAddress under comserverIP; its first four bytes are packed in
        // order into one int for the manager-IP unit.
        byte[] ipAddr = ((InetAddress)dynaData.dynaBean.get("comserverIP")).getAddress();
        ((SgmpRegManagerIPUnit)dataUnit[3]).setManagerIP(IntNum.get_int_32(ipAddr[0], ipAddr[1], ipAddr[2], ipAddr[3]));
        ((SgmpRegSgidUnit)dataUnit[1]).setSgid(dynaData.sgid);

        // The packet goes into a 1400-byte buffer, and the count returned by convertToDataArray,
        // not the buffer size, becomes the datagram length.
        byte[] buf = new byte[1400];
        short length = convertToDataArray(buf);
        ComData cd = new ComData(buf, length, dynaData.agentIP);
        TransferData transferData = new TransferData(TransferData.TO_AGENT, cd);
        return transferData;
    }

    public TransferData parse() {
        TransferData transferData = null;
       switch(sgmpHead.getOpCode()){
            // Operation code 1 reports the device type and the register head's model name as
            // firmVersion, takes the sgid from the register head rather than the SGMP head, and
            // marks the packet INIT_INFO.
            case  1: {
                //register
                DynaBean bean = new DeviceRegister().getInstance();
                bean.set("deviceType", new Integer(sgmpHead.getDeviceType()));
				bean.set("firmVersion", new String(((SgmpRegHead)dataUnit[0]).modelName));

				DynaData dynaData = new DynaData(((SgmpRegHead)dataUnit[0]).getSgid(), this.agentIP,
								sgmpHead.getSgType(), true, 1, bean, sgmpExHead.getSessionID());

				flag = INIT_INFO;

                transferData = new TransferData(TransferData.TO_GOALIE, dynaData);
                break;
            }
            // Operation code 3 sets REG_SUCCESS_INFO and forwards the device mode from the
            // extended head; code 9 and every other code leave transferData null, so the caller
            // gets null.
            case 3:
                flag = REG_SUCCESS_INFO;

                DynaBean modeBean = new DeviceMode().getInstance();
                modeBean.set("mode", new Byte(sgmpExHead.getDeviceMode()));
                DynaData dynData = new DynaData(sgmpHead.getSgid(), agentIP, sgmpHead.getSgType(), true, 2, modeBean, sgmpExHead.getSessionID());
                System.out.println("Register successfully.");
                transferData = new TransferData(TransferData.TO_GOALIE, dynData);
                break;
            case 9:
                break;
            default:
                break;
        }
        return transferData;
    }
    public long getSgid()
	{
		return ((SgmpRegHead)dataUnit[0]).getSgid();
	}

    /**
     * create, parse and getSgid cast against these indices, so changing the order breaks those
     * casts.
     */
    public void initDataUnitArray() {
		dataUnit = new SgmpDataUnit[5];

		dataUnit[0] = new SgmpRegHead();
		dataUnit[1] = new SgmpRegSgidUnit();
		dataUnit[2] = new SgmpRegAgentIPUnit();
		dataUnit[3] = new SgmpRegManagerIPUnit();
		dataUnit[4] = new SgmpRegInitDataUnit();
	}
}
