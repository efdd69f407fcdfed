package com.telvetor.vantage.comserver.sgmp.processor;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.commons.com.pkt.FIFOBuffer;
import com.telvetor.vantage.comserver.sgmp.SgmpDeviceParam;
import com.telvetor.vantage.comserver.sgmp.SgmpHead;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketFactory;
import com.telvetor.vantage.comserver.sgmp.SgmpUnidentifidPacket;
import com.telvetor.vantage.comserver.sgmp.SgmpVPNTunnelInquirePacket;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import java.io.IOException;
import java.net.InetAddress;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.apache.log4j.Logger;

/**
 * Converts SGMP packets to Vantage SNMP agent messages and vice versa.
 * 
 * It receives raw SGMP data packets from the SGMPUDPLayer and invokes various
 * Vantage SNMP agent MBeans to process the converted information. Thus it
 * encapsulates all the information, including the Vantage SNMP MBeans and
 * method names.
 */
public class SgmpProcessor {

  private static final int MAX_BUF_SIZE = 65535;

  private long checkTime = 30000L;

  private long reportTime = 30000L;

  private static final String FUNC_MAPPING_FILE = "function_mapping.xml";

  private static final String TYPE_MAPPING_FILE = "type_mapping.xml";

  private static String GOALIE = "jboss:service=VantageAdapterService";

  private static String G_METHOD = "getMessage";

  private static String NODE = "jboss:service=SgmpUdpService";

  private static String N_METHOD = "addDataToSend";

  private static String G_CLASS = DynaData.class.getName();

  private static String N_CLASS = ComData.class.getName();

  /**
   * Index 0 of BEAN, METHOD and CLASS routes to the UDP layer with a ComData and index 1 to the
   * Vantage adapter with a DynaData. TransferData.direction picks the entry, so these three arrays
   * must stay in the same order.
   */
  private static String[] BEAN = { NODE, GOALIE };

  private static String[] METHOD = { N_METHOD, G_METHOD };

  private static String[] CLASS = { N_CLASS, G_CLASS };

  private HealthCheckThread _healthCheckThread = null;

  private FIFOBuffer sgmpBuffer;

  private FIFOBuffer dynaBuffer;

  private DataProcessThread decodeThread;

  private DynaDataProcessThread encodeThread;

  private DeviceCheckThread deviceCheck;

  private Logger log = Logger.getLogger(SgmpProcessor.class);

  private CipherContainer cipherContainer;

  private AgentStatusContainer agentStatusContainer;

  private MBeanServer server;

  private MappingConfig functionParser;

  private MappingConfig typeParser;

  private PooledExecutor threadPool;

  private SgmpFlitBuffer flitBuffer;

  /**
   * Initiate other member classes.
   *  
   */
  private void init() {
    log.debug("Begining init ComServer.");
    sgmpBuffer = new FIFOBuffer(MAX_BUF_SIZE, "ComData buffer");
    dynaBuffer = new FIFOBuffer(MAX_BUF_SIZE, "DynaData buffer");
    encodeThread = new DynaDataProcessThread();
    decodeThread = new DataProcessThread();
    deviceCheck = new DeviceCheckThread();
    cipherContainer = new CipherContainer();
    agentStatusContainer = new AgentStatusContainer();
    flitBuffer = new SgmpFlitBuffer();

    if (!mappingConfig()) {
      log
          .error("Error in reading the config xml, please check it and restart programme. ");
      stop();
      throw new IllegalStateException("Error in reading the config xml");
    }
    server = MBeanServerFactory.findMBeanServer(null).get(0);
    if (server == null) {
      log.error("Error in finding the MBean container, programme will stop.");
      stop();
    }
    configComServer();
    log.info("Init ComServer successfully.");
  }

  /**
   * Encodes a DynaData into a SGMP packet.
   * 
   * The input DynaData is first converted into a SgmpPacketBase. The actual
   * type of SgmpPacketBase is looked up from the function mapping by the
   * functionID of the input DynaData object. After the SgmpPacketBase object
   * is constructed, the Processor will invoke its create() method to create a
   * TransferData object, whose packets are then encrypted with the device's
   * cipher when they go to the UDP layer.
   * 
   * The result is finally passed on to the next MBean.
   * 
   * @param dynaData
   *          the DynaData object converted from the Vantage SNMP MIB objects
   */
  private void EncodeSgmp(DynaData dynaData) {
    log.info("Enter EncodeSgmp, functionID: " + dynaData.functionID
        + " for device: " + dynaData.sgid + " with sessionID: "
        + dynaData.sessionID);

    CipherElement cip = dynaData.cipherElement;
    if (cip == null) {
      log.error("Error: No cipher element of this device: " + dynaData.sgid);
      return;
    }

    // Takes the low byte of the high 16 bits of sgType as the protocol version. For example,
    // sgType 0x00020005 gives version 2, which is above 1, so FixKey is applied before the cipher
    // is stored.
    byte version = IntNum.getLow_8(IntNum.getHigh_16(dynaData.sgType));
    log.debug("Update cipher " + cip.crypto_mode + " for " + dynaData.sgid
        + ",and version is " + version);
    if (version > 1) {
      cip.FixKey();
    }
    // The cipher is stored under the device id before the packet is built, so even a command that
    // fails the lookup below still updates the stored cipher.
    cipherContainer.addCipher(dynaData.sgid, dynaData.cipherElement);

    InfoItem info = (InfoItem) functionParser.getInfo(dynaData.functionID);
    if (info == null) {
      log.error("Error: Unknown command from vantage: " + dynaData.functionID);
      return;
    }
    SgmpPacketBase packet;

    try {
      log.debug("Select the packet type. ");
      // The packet class name comes from the function mapping XML. It must name a class in the
      // sgmp package that has a public no-argument constructor.
      packet = (SgmpPacketBase) Class
          .forName("com.telvetor.vantage.comserver.sgmp." + info.packetName)
          .newInstance();
    } catch (Exception e) {
      log.error("Error: No such object initiate: " + e.toString());
      return;
    }
    log.debug("Class name is com.telvetor.vantage.comserver.sgmp."
        + info.packetName + " for session: " + dynaData.sessionID);
    packet.setEncryMode((byte) cip.crypto_mode);
    TransferData td = packet.create(info, dynaData);
    if (td == null) {
      return;
    }

    // Packets going to the UDP layer need the port last registered for this device, taken from the
    // agent status container.
    if (td.direction == TransferData.TO_AGENT) {
      int gPort = agentStatusContainer.getPort(new Long(dynaData.sgid));

      /* check if an init packet */
      if (packet.getSgid() != 0) {
        for (int i = 0; i < td.obj.length; i++) {
          ((ComData) td.obj[i]).data = cipherContainer.encrypt(cip,
              ((ComData) td.obj[i]).data);
          ((ComData) td.obj[i]).len = ((ComData) td.obj[i]).data.length;// byte
                                                                        // len
          ((ComData) td.obj[i]).port = gPort;
        }
      } else {
        for (int i = 0; i < td.obj.length; i++) {
          ((ComData) td.obj[i]).port = gPort;
        }
      }
      log.debug("Sending to " + dynaData.agentIP.toString() + ":" + gPort);
    }

    // A nonzero interval hands delivery to a separate thread that sends the items one at a time,
    // about one second apart, so this call does not block.
    sendData(td, td.interval);
    return;
  }

  /**
   * Parses a binary SGMP packet and do some processing with it.
   * 
   * The input ComData object will be wrapped into a SgmpUnidentifidPacket
   * object and then determined its validity. The Packet will be decrypted then.
   * 
   * The decrypted packet is now in the form of SgmpData, on which a specific
   * instance of SgmpPacketBase will be constructed. Most of the functionality
   * of the Processor is implemented in SgmpPacketBase.
   * 
   * The value of transfer direction in the returned TransferData object is
   * either 1 or 0. 1 means that it needs to be processed by Vantage ejb-tier
   * MBeans. Otherwise it needs not to be processed by Vantage and the Processor
   * handles it's processing. The GUID, function ID and data unit value of a SNMP
   * tree node oid are set in TransferData
   * 
   * If no need to be processed by Vantage and the input packet needs to be
   * send back to agent, the Processor will construct a new TransferData object
   * and send the new packet to the SGMPUDPLayer.
   * 
   * The processing of a some type of packet may only need to add the
   * information into the AgentStatusContainer and thus won't need to send it to
   * Vantage at all.
   * 
   * @param sgmpData
   *          the ComData converted from the binary packet received
   */
  private void DecodeSgmp(ComData sgmpData) {
    SgmpUnidentifidPacket packet = new SgmpUnidentifidPacket(sgmpData);
    if (!packet.identify()) {
      log.error("An invalid SGMP packet form " + sgmpData.IP.toString() + ":"
          + sgmpData.port);
      return;
    }
    SgmpHead head = packet.getHead();
    long sgid = head.getSgid();
    log.info("Decode Sgmp for device " + sgid + " from "
        + sgmpData.IP.toString() + ":" + sgmpData.port
        + " encryption mode is " + head.getEncrptMode());

    int gPort = sgmpData.port;

    packet.setCipherTable(cipherContainer);
    if (!packet.Decrypt()) {
      // When decryption fails, code 301 is reported to Vantage for this device and nothing further
      // is decoded.
      sendData(new DynaData(sgid, sgmpData.IP, head.getSgType(), true,
          301, null), GOALIE, G_METHOD, G_CLASS);
      return;
    }

    SgmpPacketBase packetObj = SgmpPacketFactory.getPacket(head);
    if (packetObj == null) {
      log.error("Unknown packet.");
      return;
    }
    log.debug("The device " + sgid + " needs "
        + packetObj.getClass().getName());

    packet.initExHead();
    if (!packet.checkSumCompute((short) sgmpData.len)) {
      return;
    }
    packetObj.setExHead(packet.getExHead());
    packetObj.createMessage(sgmpData.data);
    TransferData td = packetObj.parse(sgmpData.IP, gPort);
    InfoItem infoItem;
    

    // packetObj.flag selects the handling. 1 is an init response, encrypted back to the agent. 2
    // is a keep-alive and 3 a registration. 4 is a data response, 5 one part of a split packet,
    // and 6 a port update. Any other value sends td unchanged.
    switch (packetObj.flag) {

    case SgmpPacketBase.RESPONSE_INFO:
      ComData tmpComData = (ComData) td.getSingleObj();
      // The reply is encrypted with the cipher found while decrypting the request, so the agent
      // can read it with the key it already used.
      tmpComData.data = cipherContainer.encrypt(packet.getCipher(), tmpComData.data);
      tmpComData.len = tmpComData.data.length;
      
      td.setObj(tmpComData);
      log.debug("Register init response for " + sgid);
      break;
    case SgmpPacketBase.TIMESTAMP_INFO:
      ProcessKeepAlive(head, sgmpData.IP, gPort);
      log.debug("Keep alive for " + sgid);
      return;

    case SgmpPacketBase.REG_SUCCESS_INFO:
      agentStatusContainer.addDevice(new Long(sgid), gPort);
      log.debug("Register successful for " + sgid);
      break;

    case SgmpPacketBase.INQUIRE_INFO:
	
      int sessID;
      infoItem = getInfoItem(packetObj.getFirstUnitType(), packetObj
          .getFirstUnitItem());
      if (infoItem == null) {
        log.error("Wrong info item for " + sgid);
        return;
      }
      
	    // Unit type 55 responses to a get arrive in several packets. They are collected in
	    // flitBuffer by session id until extend reports the set is complete.
	    // Packets of one session are decoded on several pool threads at once, so each branch below
	    // looks up, creates, extends and stores or deletes the element under one lock on flitBuffer.
	    if ((packetObj.getFirstUnitType() == 55)
          && packetObj.sgmpHead.isResponsGet()) {

        sessID = packetObj.sgmpExHead.getSessionID();
        log.debug("Locoal user DB response for " + sgid + " with session "
            + sessID);
        synchronized (flitBuffer) {
          WirelessLocalUserDBElement userEle = (WirelessLocalUserDBElement) flitBuffer
              .getElement(sessID);
          // The first packet of a session only creates the element; it is never passed to extend.
          // Later packets are appended through extend.
          if (userEle == null) {
            userEle = new WirelessLocalUserDBElement();
            userEle.initElement(packetObj);
            userEle.setInfo(infoItem);
            flitBuffer.addElement(sessID, userEle);
            return;
          }

          if (userEle.extend(packetObj.dataUnit)) {
            sendData(userEle.getTransferData());
            flitBuffer.delElement(sessID);
            log.debug("Finish Locoal user DB response for " + sgid
                + " with session " + sessID);
            return;
          }
          return;
        }
      } else if ((packetObj.getFirstUnitType() == 16)) {
        DynaData vpnData;
        SgmpVPNTunnelInquirePacket packetVPN = new SgmpVPNTunnelInquirePacket(
            packetObj);
        vpnData = (DynaData) packetVPN.sgmpToDynaBean(infoItem).getSingleObj();

        // Function 145 is a VPN set response, which is forwarded at once with no collecting.
        if (vpnData.functionID == 145) {
          sendData(new TransferData(TransferData.TO_GOALIE, vpnData));
          log.debug("VPN response set packet for " + vpnData.sgid
              + " with session " + vpnData.sessionID);
          return;
        }

        log.debug("VPN response get packet for " + vpnData.sgid
            + " with session " + vpnData.sessionID);
        synchronized (flitBuffer) {
          VPNElement vpnElement = (VPNElement) flitBuffer
              .getElement(vpnData.sessionID);
          if (vpnElement == null) {
            vpnElement = new VPNElement();
            // The expected number of VPN entries depends on the device type. The element is complete
            // once that many entries have been added.
            int amount = SgmpDeviceParam.getEntryNumber(packetObj.sgmpHead
                .getDeviceType());
            vpnElement.initElement(amount, vpnData);
            flitBuffer.addElement(vpnData.sessionID, vpnElement);
            log.debug("Add " + vpnData.sgid + " with session "
                + vpnData.sessionID);
          }
          if (vpnElement.extend(vpnData)) {
            TransferData transferData = vpnElement.getTransferData();
            log.debug("VPN response get packet for " + vpnData.sgid
                + " with session " + vpnData.sessionID + " is OK.");
            sendData(transferData);
            flitBuffer.delElement(vpnData.sessionID);
            return;
          }
          return;
        }
      } else if ((packetObj.getFirstUnitType() == 34)) {
        FirewallACLElement firewallElement;
        boolean firstTime = false;

        sessID = packetObj.sgmpExHead.getSessionID();
        log.debug("Firewall ACL response for " + sgid + " with session "
            + sessID);
        synchronized (flitBuffer) {
          firewallElement = (FirewallACLElement) flitBuffer.getElement(sessID);
          if (firewallElement == null) {
            firewallElement = new FirewallACLElement();
            firewallElement.initElement(packetObj);
            firewallElement.setInfo(infoItem);
            firstTime = true;
            log.debug("Init firewall element for " + sessID);
          }

          if (firewallElement.extend(packetObj.dataUnit)) {
            log.debug("Finished combine firewall ACL response for " + sgid
                + " with session " + sessID);
            sendData(firewallElement.getTransferData());
            flitBuffer.delElement(sessID);
            log.debug("Finished convert firewall ACL message " + sgid
                + " with session " + sessID);
            return;
          } else if (firstTime) {
            flitBuffer.addElement(sessID, firewallElement);
          }
          return;
        }
      }
      td = packetObj.sgmpToDynaBean(infoItem);
      break;

    case SgmpPacketBase.SPLIT_INFO:
      sessID = packetObj.sgmpExHead.getSessionID();
      log.debug("Splited packet for " + sgid + " with session " + sessID);
      // Parts of a split packet are matched by session id. Elements that are never completed are
      // dropped by the timeout check in DeviceCheckThread.
      synchronized (flitBuffer) {
        BufferElement defaultEle = (BufferElement) flitBuffer.getElement(sessID);

        if (defaultEle == null) {
          defaultEle = new BufferElement();
          defaultEle.initElement(packetObj);
        }

        if (defaultEle.extend(packetObj)) {
          infoItem = getInfoItem(defaultEle.getFirstUnitType(), defaultEle
              .getFirstUnitItem());
          if (infoItem == null) {
            log.error("no such infoitem found.");
            return;
          }
          defaultEle.setInfo(infoItem);
          sendData(defaultEle.getTransferData());
          flitBuffer.delElement(sessID);
          log.debug("Finished splited packets for " + sgid + " with session "
              + sessID);
          return;
        } else
          flitBuffer.addElement(sessID, defaultEle);
      }
      break;

    case SgmpPacketBase.INIT_INFO:
      agentStatusContainer.addPort(new Long(((DynaData) td.obj[0]).sgid),
          gPort);
      break;
    }

    if (td != null) {
      // Replies bound for Vantage carry the packet's sgType so the adapter sees the device type.
      if (td.direction == TransferData.TO_GOALIE)
        ((DynaData) td.getSingleObj()).sgType = head.getSgType();

      sendData(td);
    }
    return;
  }

  /**
   * Invoked when a keep alive packet from an agent is received.
   * 
   * The agent should send a keep alive packet at some specific time interval.
   * If the agent has not changed it's IP address and is still running, a packet
   * form the agent will be received. The container will record the status of
   * this agent and may return a report, which is then sent to Vantage.
   * 
   * @param head
   *          the head of the received packet, carrying the id of the agent
   * @param IP
   *          the address of the agent
   * @param port
   *          the port id the agent listens to
   */
  private void ProcessKeepAlive(SgmpHead head, InetAddress IP, int port) {
    long guid = head.getSgid();
    DynaData report = agentStatusContainer.update(new Long(guid), head, port);
    if (report != null) {
      report.agentIP = IP;
      sendData(new TransferData(TransferData.TO_GOALIE, report));
    }
    return;
  }

  /**
   * Adds the received binary packet in ComData format to
   * the input buffer.
   * 
   * 
   * @param data
   *          the received binary packet in ComData format.
   */
  public void addComData(ComData data) {
    // Each buffer is locked only while it is being changed. The worker thread is woken separately
    // because it waits on its own monitor, not on the buffer.
    synchronized (sgmpBuffer) {
      sgmpBuffer.addData(data);
    }
    // notify is needed because the decode thread waits with wait() when the buffer is empty. If a
    // notify arrives before it starts waiting, it sleeps until the next packet is added.
    synchronized (decodeThread) {
      decodeThread.notify();
    }

    return;
  }

  /**
   * Invokes the next MBean to process the converted information.
   * 
   * @param obj
   *          the information to process
   * @param BEAN,METHOD,CLASS
   *          the next MBean object
   */
  private void sendData(Object obj, String BEAN, String METHOD, String CLASS) {
    try {
      ObjectName objectNameUdp = new ObjectName(BEAN);
      server.invoke(objectNameUdp, METHOD, new Object[] { obj },
          new String[] { CLASS });
    } catch (Exception e) {
      log.error(
          "Error when invoke UDP layer to send SGMP message [Processor -> UDP]: ",
          e);
    }

    return;
  }

  /**
   * Invokes the next MBean(s) to process the converted information.
   * 
   * @param obj
   *          the information to process
   * @param BEAN,METHOD,CLASS
   *          the next mbean object
   */
  private void sendData(Object[] obj, String BEAN, String METHOD, String CLASS) {
    try {
      ObjectName objectNameUdp = new ObjectName(BEAN);
      for (int i = 0; i < obj.length; i++) {
        server.invoke(objectNameUdp, METHOD, new Object[] { obj[i] },
            new String[] { CLASS });
      }
    } catch (Exception e) {
      log.error("Error when invoke next MBean: ", e);
    }

    return;
  }

  /**
   * Invokes the next MBean to process the information.
   * 
   * @param td
   *          the information to process
   * @param interval
   *          the interval of sending messages.
   */
  private void sendData(TransferData td, long interval) {
    if (interval == 0) {
    	
        sendData(td);
    } else {
      SendOneByOneThread send = new SendOneByOneThread(td);
      send.start();
    }
  }

  /**
   * Invokes the next MBean to process the converted information.
   * 
   * @param td
   *          the information to process
   */
  private void sendData(TransferData td) {
    if (td == null) {
      return;
    }
    log.debug("Begin sending to " + td.direction);
    try {
      // td.direction is used directly as an index, so only 0 (UDP layer) and 1 (Vantage adapter)
      // are valid. Any other value throws here, the exception is logged and nothing is sent.
      ObjectName objectNameUdp = new ObjectName(BEAN[td.direction]);
      for (int i = 0; i < td.obj.length; i++) {
        server.invoke(objectNameUdp, METHOD[td.direction],
            new Object[] { td.obj[i] }, new String[] { CLASS[td.direction] });
      }
    } catch (Exception e) {
      log.error("Error when invoke next MBean: ", e);
      return;
    }
    log.debug("Send to " + td.direction);
  }

  /**
   * Adds the DynaData to the input buffer.
   * 
   * The DynaData will be held in the input buffer till it is fetched by the
   * encode thread, which is notified before the method returns.
   * 
   * @param gData
   *          the DynaData containing the Vantage SNMP information in DynaData
   *          format
   */
  public void addDataToConvertToSGMP(DynaData gData) throws IOException {
    synchronized (dynaBuffer) {
      dynaBuffer.addData(gData);
    }
    synchronized (encodeThread) {
      encodeThread.notify();
    }
    return;
  }

  public void start() {
    log.debug("SgmpProcessor starting.");
    init();
    _healthCheckThread = new HealthCheckThread();
    new Thread(_healthCheckThread).start();
    decodeThread.start();
    encodeThread.start();
    deviceCheck.start();

    log.info("SgmpProcessor started successfully.");
  }

  public void stop() {
    log.info("SgmpProcessor stopping.");
    if (_healthCheckThread != null) {
      // Clearing the flag ends the health check loop on its next pass; the threads that wait or
      // sleep are woken to see their flags.
      _healthCheckThread._isRunning = false;
    }
    decodeThread._isRunning = false;
    encodeThread._isRunning = false;
    synchronized (decodeThread) {
      decodeThread.notify();
    }
    synchronized (encodeThread) {
      encodeThread.notify();
    }
    deviceCheck._isRunning = false;
    deviceCheck.interrupt();
    if (threadPool != null)
      threadPool.shutdownNow();
    log.info("SgmpProcessor stopped successfully.");
  }

  /**
   * Returns false if either mapping file cannot be read. Both mappings are needed to translate
   * between function ids and SGMP types.
   */
  private boolean mappingConfig() {
    ConfigComServer configer = new ConfigComServer();
    functionParser = configer.XMLMappingConfig(FUNC_MAPPING_FILE);
    if (functionParser == null) {
      log.debug("Error in reading " + FUNC_MAPPING_FILE);
      return false;
    }
    functionParser.initMapping();

    typeParser = configer.XMLMappingConfig(TYPE_MAPPING_FILE);
    if (typeParser == null) {
      log.debug("Error in reading " + TYPE_MAPPING_FILE);
      return false;
    }
    typeParser.initMapping();

    log
        .debug("Function to SGMP type and SGMP type to function mapping list init sucessfully.");

    return true;
  }

  private class HealthCheckThread implements Runnable {
    protected boolean _isRunning = true;

    public void run() {
      while (_isRunning) {
        try {
          Thread.sleep(reportTime);
        } catch (Exception e) {
          log.error("Error in HealthCheckThread of SGMP Processor (b): ", e);
          return;
        }
        if (threadPool != null) {
          log
              .debug("This is ComServer status report, thread pool's active number is "
                  + threadPool.getPoolSize());
        }
      }
    }
  }

  private class MultiProcessThread extends Thread {
    private DynaData _dynaData;

    public MultiProcessThread(DynaData dynaData) {
      _dynaData = dynaData;
    }

    public void run() {
      EncodeSgmp(_dynaData);
    }
  }

  private class MultiDecodeThread extends Thread {
    private ComData _comData;

    public MultiDecodeThread(ComData comData) {
      _comData = comData;
    }

    public void run() {
      DecodeSgmp(_comData);
    }
  }

  private class DynaDataProcessThread extends Thread {
    private DynaData _dynaData;

    protected boolean _isRunning = true;

    /**
     * run is synchronized on the thread object so that wait() can be called here and notify() from
     * addDataToConvertToSGMP.
     */
    public synchronized void run() {
      while (_isRunning) {
        boolean emptyQueue = false;
        synchronized (dynaBuffer) {
          if (dynaBuffer.hasMorePackets()) {
            _dynaData = (DynaData) dynaBuffer.getData();
          } else {
            emptyQueue = true;
          }
        }

        if (emptyQueue) {
          try {
            wait();
          } catch (Exception e) {
            log
                .error("Error in DynaDataProcessThread of SGMP Processor: ", e);
          }
        } else {
          try {
            // Each item is encoded on a pool thread. When the pool's queue is full,
            // discardOldestWhenBlocked drops the oldest queued task.
            threadPool.execute(new MultiProcessThread(_dynaData));
          } catch (Exception e) {
            log.error("Error occured when get thread from threadpool", e);
            break;
          }
        }
      }
    }

  }

  private class DataProcessThread extends Thread {
    ComData _comData;

    protected boolean _isRunning = true;

    public synchronized void run() {
      while (_isRunning) {
        boolean emptyQueue = false;

        synchronized (sgmpBuffer) {
          if (sgmpBuffer.hasMorePackets()) {
            _comData = (ComData) sgmpBuffer.getData();
          } else {
            emptyQueue = true;
          }
        }

        if (emptyQueue) {
          try {
            wait();
          } catch (Exception e) {
            log.error("Error in DataProcessThread of SGMP Processor: ", e);
            break;
          }
        } else {
          try {
            threadPool.execute(new MultiDecodeThread(_comData));
          } catch (Exception e) {
            log.error("Error occured when get thread from threadpool", e);
            break;
          }
        }
      }
    }

  }

  private void configComServer() {
    ConfigComServer configer = new ConfigComServer();

    if (!configer.ReadConfig())
      log.debug("Reading config file fails, default values will be used.");

    log.debug("Thread pool buffer size is " + configer.getPoolBufferSize()
        + " and max thread number is " + configer.getPoolSize());
    threadPool = new PooledExecutor(new BoundedBuffer(configer
        .getPoolBufferSize()), configer.getPoolSize());
    threadPool.setMaximumPoolSize(configer.getPoolSize());

    log.debug("Mini thread number is " + configer.getMiniPoolSize());
    threadPool.setMinimumPoolSize(configer.getMiniPoolSize());
    threadPool.createThreads(configer.getMiniPoolSize());

    log.debug("Pool keep alive time is " + configer.getPoolKeepAlive());
    threadPool.setKeepAliveTime(configer.getPoolKeepAlive());
    // When the bounded queue is full, the oldest waiting task is discarded so that reception never
    // blocks.
    threadPool.discardOldestWhenBlocked();

    log.debug("Split element time out is " + configer.getBufferTimeOut());
    flitBuffer.setTimeoutValue(configer.getBufferTimeOut());

    log.debug("Check time is " + configer.getCheckTime());
    checkTime = configer.getCheckTime();

    log.debug("Report time is " + configer.getReportTime());
    reportTime = configer.getReportTime();

    log.debug("Keep alive time out is " + configer.getKeepAlive());
    agentStatusContainer.setTimeoutValue(configer.getKeepAlive());
  }

  private InfoItem getInfoItem(short unit, short item) {
    log.debug("Unit is " + unit + " and item is " + item);
    // A device-specific entry keyed by unit and item takes precedence. If none exists, the lookup
    // falls back to the type mapping by unit alone.
    InfoItem deviceItem = SgmpDeviceParam.getInfoItem(unit, item);
    if (deviceItem == null)
      return (InfoItem) typeParser.getInfo(unit);
    else
      return deviceItem;
  }

  private class DeviceCheckThread extends Thread {
    protected boolean _isRunning = true;

    public void run() {
      while (_isRunning) {
        try {
          Thread.sleep(checkTime);
        } catch (Exception e) {
          if (_isRunning)
            log
                .error("Error in checking the devices' status, you need to restart the programme.");
          return;
        }

        // Split-packet elements that time out are dropped on the same interval as the device
        // status check.
        flitBuffer.checkTimeout();

        log.debug("Checking devices' status.");
        TransferData td = agentStatusContainer.checkStatus();
        if (td != null) {
          sendData(td);
        }
      }
    }
  }

  private class SendOneByOneThread extends Thread {
    private TransferData td;

    public SendOneByOneThread(TransferData td) {
      this.td = td;
    }

    public void run() {
      for (int i = 0; i < td.obj.length; i++) {
        sendData(td.obj[i], BEAN[td.direction], METHOD[td.direction],
            CLASS[td.direction]);
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          log.error("SendOneByOneThread.run() error: " + e);
          return;
        }
      }
    }
  }
}
