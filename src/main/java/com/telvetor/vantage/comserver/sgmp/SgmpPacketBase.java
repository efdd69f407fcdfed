/*
 * Holds one SGMP packet as a head, an extended head and an array of data units, and converts it
 * between a byte buffer and a DynaData that wraps a DynaBean. Incoming bytes go through
 * createMessage, which decodes the headers and units. sgmpToDynaBean or initDynaBean then copies
 * units that match the InfoBase mapping into bean properties and hands the leftover units to the
 * InfoBase handler. Outgoing data goes through create, which builds common units from the mapping
 * and special units from the handler, sets up a new head and serializes everything with
 * convertToDataArray. The mapping methods share dataUnit and infoBase, so initInfoBase must have
 * run before them.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoBase;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;

public class SgmpPacketBase {
  private static Logger log = Logger.getLogger(SgmpPacketBase.class);

  public InetAddress agentIP;

  public int port;

  public boolean get;

  public SgmpHead sgmpHead;

  public SgmpExHead sgmpExHead;

  public SgmpDataUnit[] dataUnit;

  public SgmpInquireDataUnit[] commonInquireData;

  public SgmpInquireDataUnit[] specialInquireData;

  public byte encryMode;

  /**
   * Kind codes. In this class only FRAG_FOR_V2 is tested, and it is compared with InfoItem.flag,
   * not with the flag field.
   */
  public static final byte NORMAL = 0;

  public static final byte RESPONSE_INFO = 1;

  public static final byte TIMESTAMP_INFO = 2;

  public static final byte REG_SUCCESS_INFO = 3;

  public static final byte INQUIRE_INFO = 4;

  public static final byte SPLIT_INFO = 5;

  public static final byte INIT_INFO = 6;

  public static final byte ALARM_INFO = 7;

  public static final byte VPN_INFO = 8;

  public static final byte FRAG_FOR_V2 = 9;

  public byte flag = NORMAL;

  public InfoBase infoBase = null;

  public byte nUnit;

  public SgmpPacketBase(SgmpHead head) {
    sgmpHead = head;
  }

  /**
   * Builds an outgoing packet: a default device-bound head for the given sgid, type and key,
   * operation type 2 with the given code, and a new extended head that carries the session ID.
   */
  public SgmpPacketBase(long sgid, short sgType, byte encKey, int sessionID,
      byte opCode) {
    sgmpHead = new SgmpHead();
    sgmpHead.setDefaultToDeviceHead(sgid, sgType, encKey);
    sgmpHead.setOperationType((byte) 2);
    sgmpHead.setOperationCode(opCode);
    setSessionID(sessionID);

  }

  public SgmpPacketBase() {
  }

  public void setEncryMode(byte encryMode) {
    this.encryMode = encryMode;
  }

  /**
   * Creates one empty inquire unit for each unit the head counts, so that createMessage can decode
   * into each slot in place.
   */
  public void initDataUnitArray() {
    dataUnit = new SgmpInquireDataUnit[sgmpHead.getUnitNumber()];
    for (int i = 0; i < dataUnit.length; i++)
      dataUnit[i] = new SgmpInquireDataUnit();
  }

  public TransferData parse() {
    return null;
  }

  /**
   * Stores the sender address, which later goes into DynaData, and then delegates to parse().
   */
  public TransferData parse(InetAddress ip, int port) {
    this.agentIP = ip;
    return parse();
  }

  /**
   * The units are appended after both headers at a running offset. Each null slot lowers the
   * head's unit count instead. For example, three slots with one null first write the head with a
   * count of 3, and the second head write stores 2.
   */
  public short convertToDataArray(byte[] destDataArray) {

    short arrayLen = 0;
    arrayLen += sgmpHead.sgmpDataToNet(destDataArray);
    arrayLen += sgmpExHead.sgmpDataToNet(destDataArray, SgmpHead.HEAD_LEN);
    for (int i = 0; i < dataUnit.length; i++) {
      if (dataUnit[i] != null)
        arrayLen += dataUnit[i].sgmpDataToNet(destDataArray, arrayLen);
      else
        sgmpHead.decreaseUnit();
    }
    // Writes the head again so that any decreaseUnit calls made in the loop reach the buffer.
    sgmpHead.sgmpDataToNet(destDataArray);

    // 重新計算checksum
    setCheckSum(destDataArray, arrayLen);

    return arrayLen;
  }

  /**
   * From major version 2 on, sums bytes 32 to the given length and then 13..19 into the extended
   * head's checksum and writes the extended head again; fragments use it for each of their buffers.
   */
  protected void setCheckSum(byte[] destDataArray, int length) {
    // With length 100, the first update sums bytes 32 to 99 (68 bytes), and the second sums 7
    // header bytes.
    if (sgmpHead.getMajorVersion() > 1) {
      IdentifyInfo id = new IdentifyInfo();
      id.Update(destDataArray, 32, length - 32);
      id.Update(destDataArray, 13, 7);
      sgmpExHead.setCheckSum(id.getCheckSum());
      sgmpExHead.sgmpDataToNet(destDataArray, SgmpHead.HEAD_LEN);
    }
  }

  public void setSessionID(int sessionID) {
    sgmpExHead = new SgmpExHead(sessionID);
  }

  /**
   * Returns the number of bytes consumed. For example, with a 60-byte buffer, a 20-byte unit takes
   * the offset from 32 to 52. A next unit that claims 12 bytes would end at 64, so decoding stops
   * there and 52 is returned.
   */
  public short createMessage(byte[] src) {
    short arrayLen = initHeaders(src);

    initDataUnitArray();
    // With no units the result is 0, not the 32 header bytes already read.
    if (sgmpHead.getUnitNumber() == 0)
      return 0;

    int i = 0;
    while (i < dataUnit.length && arrayLen < src.length) {
      int unitLen = dataUnit[i].sgmpDataToHost(src, arrayLen);
      if (unitLen <= 0 || arrayLen + unitLen > src.length) {
        log.debug("Invalid data unit length " + unitLen + " at offset " + arrayLen);
        break;
      }
      arrayLen += unitLen;
      i++;
    }

    return arrayLen;
  }

  public void setExHead(SgmpExHead exHead) {
    sgmpExHead = exHead;
  }

  /**
   * Decodes only the headers that are not already set, such as a head passed in by the
   * constructor. The extended head starts at HEAD_LEN, and the method always reports 32 bytes for
   * both headers together.
   */
  public short initHeaders(byte[] src) {
    if (sgmpHead == null) {
      sgmpHead = new SgmpHead();
      sgmpHead.sgmpDataToHost(src);
    }

    if (sgmpExHead == null) {
      sgmpExHead = new SgmpExHead();
      sgmpExHead.sgmpDataToHost(src, SgmpHead.HEAD_LEN);
    }

    return 32;
  }

  /**
   * Needs at least one unit that is an inquire unit. An empty array throws
   * ArrayIndexOutOfBoundsException.
   */
  public short getFirstUnitType() {
    return ((SgmpInquireDataUnit) dataUnit[0]).getUnitType();
  }

  public short getFirstUnitItem() {
    return ((SgmpInquireDataUnit) dataUnit[0]).getItemType();
  }

  /**
   * Loads the InfoBase named by the item and returns null if that fails. For anything other than a
   * get response, it builds an event DynaData whose bean is filled only for FRAG_FOR_V2 and is
   * null otherwise. isSet is true when the op code is 3.
   */
  public TransferData sgmpToDynaBean(InfoItem item) {
    log.info("Creating object " + item.infoName + " for " + sgmpHead.getSgid());

    if (!initInfoBase(item))
      return null;

    int fid = item.functionId;
    boolean isSet = (sgmpHead.getOpCode() == 3);
    DynaData dynaData = null;
    if (!sgmpHead.isResponsGet()) {
      DynaBean eventBean = null;
      if (item.flag == FRAG_FOR_V2) {
        eventBean = infoBase.getDynaBean();
        infoBase.handler.CreateResponsDynaBean(eventBean, dataUnit);
      }
      // The pre-decrement also changes the fid in the log below, so this path logs functionId - 1.
      dynaData = new DynaData(sgmpHead.getSgid(), agentIP, sgmpHead.getSgType(), isSet,
          --fid, eventBean, sgmpExHead.getSessionID());
    } else {
      DynaBean dynaBean = infoBase.getDynaBean();
      byte len = initTransferData(dynaBean);
      if (infoBase.handler != null) {
        if (!copySpecialDataUnits(len))
          log.debug("False in copy sepcial data units " + infoBase.getClass().getName());
        infoBase.handler.creatDynaBean(dynaBean, specialInquireData);
      }
      dynaData = new DynaData(sgmpHead.getSgid(), agentIP, sgmpHead.getSgType(), isSet, fid,
          dynaBean, sgmpExHead.getSessionID());
    }

    log.debug("sgid is " + sgmpHead.getSgid() + ":session id is " + sgmpExHead.getSessionID()
        + ": fid is " + fid);

    return new TransferData(TransferData.TO_GOALIE, dynaData);
  }

  /**
   * Works like sgmpToDynaBean but uses the infoBase that is already loaded. It does not log,
   * ignores the result of copySpecialDataUnits and returns the DynaData unwrapped.
   */
  public DynaData initDynaBean(InfoItem item) {
    int fid = item.functionId;
    boolean isSet = (sgmpHead.getOpCode() == 3);
    DynaData dynaData = null;
    if (!sgmpHead.isResponsGet()) {
      DynaBean eventBean = null;
      if (item.flag == FRAG_FOR_V2) {
        eventBean = infoBase.getDynaBean();
        infoBase.handler.CreateResponsDynaBean(eventBean, dataUnit);
      }
      dynaData = new DynaData(sgmpHead.getSgid(), agentIP, sgmpHead.getSgType(), isSet,
          fid - 1, eventBean, sgmpExHead.getSessionID());
    } else {
      DynaBean dynaBean = infoBase.getDynaBean();
      byte len = initTransferData(dynaBean);
      if (infoBase.handler != null) {
        // initTransferData nulls the matched slots wherever they are, so the leftover units are
        // packed from the whole array.
        copySpecialDataUnits(len);
        infoBase.handler.creatDynaBean(dynaBean, specialInquireData);
      }
      dynaData = new DynaData(sgmpHead.getSgid(), agentIP, sgmpHead.getSgType(), isSet, fid,
          dynaBean, sgmpExHead.getSessionID());
    }
    return dynaData;
  }

  public void setExHead(int sessionID) {
    sgmpExHead = new SgmpExHead(sessionID);
  }

  public long getSgid() {
    return sgmpHead.getSgid();
  }

  /**
   * Packs the non-null units that initTransferData left behind into specialInquireData, in order,
   * using pos as a cursor. For example, [A, null, B, C] with len 1 gives [A, B, C], and the cursor
   * ends at 4. The method returns false if a slot cannot be filled or if the cursor stops before
   * the end of dataUnit.
   */
  public boolean copySpecialDataUnits(byte len) {
    specialInquireData = new SgmpInquireDataUnit[dataUnit.length - len];
    byte pos = 0;
    for (int i = 0; i < specialInquireData.length; i++) {
      for (byte j = pos; j < dataUnit.length; j++) {
        pos++;
        if (dataUnit[j] != null) {
          specialInquireData[i] = (SgmpInquireDataUnit) dataUnit[j];
          break;
        }
      }
      if (specialInquireData[i] == null)
        return false;
    }

    if (pos < dataUnit.length)
      return false;

    return true;
  }

  /**
   * For each mapping entry with a non-negative flag, finds the first remaining unit with the same
   * item and unit type. It converts that unit by propertyClass and sets the named property. It
   * then nulls the slot so the unit cannot match again, and returns how many units it consumed.
   */
  public byte initTransferData(DynaBean dynaBean) {
    byte len = 0;

    for (int i = 0; i < infoBase.base.pxMapping.length; i++) {

      if (infoBase.base.pxMapping[i].flag < 0)
        continue;

      for (int j = 0; j < dataUnit.length; j++) {

        if (dataUnit[j] == null)
          continue;

        SgmpInquireDataUnit unit = (SgmpInquireDataUnit) dataUnit[j];

        if (unit.getItemType() == infoBase.base.pxMapping[i].iUnit
            && unit.getUnitType() == infoBase.base.pxMapping[i].tUnit) {
          String propertyClss = infoBase.base.pxMapping[i].propertyClass;
          Object obj = null;
          if (propertyClss.equals("java.lang.Byte")) {
            obj = new Byte(unit.getByte());
          } else if (propertyClss.equals("java.lang.Boolean")) {
            obj = new Boolean(unit.getBoolean(infoBase.base.pxMapping[i].bU8_S));
          } else if (propertyClss.equals("java.lang.String")) {
            obj = unit.getString();
          } else if (propertyClss.equals("java.lang.Integer")) {
            obj = new Integer(unit.getInt());
          } else {
            log.debug("Other type " + propertyClss);
            // An unknown class still consumes the unit and is counted, so that unit never reaches
            // the handler as special data.
            len++;
            dataUnit[j] = null;
            break;
          }
          dynaBean.set(infoBase.base.pxMapping[i].propertyName, obj);
          log.debug(infoBase.base.pxMapping[i].propertyName
              + " is mapping to " + unit.getDescription());

          len++;
          dataUnit[j] = null;
          break;
        }
      }
    }

    return len;
  }

  /**
   * Returns 0 when the InfoBase has no mapping. For non-SET flags, it builds one empty unit for
   * each active mapping entry. For SET, it encodes only the properties that are non-null in the
   * bean. The array can keep unused slots after len, and combineDataArray copies only len of them.
   */
  public short createCommonDataUnit(DynaData propBean, byte flag) {
    short len = 0;
    if (infoBase.base == null)
      return 0;
    infoBase.base.createMapping();
    commonInquireData = new SgmpInquireDataUnit[infoBase.base.pxMapping.length];
    if (flag != InfoItem.SET) {
      for (int i = 0; i < infoBase.base.pxMapping.length; i++) {
        if (infoBase.base.pxMapping[i].flag >= 0) {
          commonInquireData[len++] = new SgmpInquireDataUnit(
              infoBase.base.pxMapping[i].tUnit,
              infoBase.base.pxMapping[i].iUnit,
              infoBase.base.pxMapping[i].dataType,
              infoBase.base.pxMapping[i].length);
        }
      }
      return len;
    }

    for (int i = 0; i < infoBase.base.pxMapping.length; i++) {

      if (infoBase.base.pxMapping[i].flag < 0)
        continue;

      String propertyClss = infoBase.base.pxMapping[i].propertyClass;

      Object obj = propBean.dynaBean.get(infoBase.base.pxMapping[i].propertyName);

      if (obj == null)
        continue;

      commonInquireData[len] = new SgmpInquireDataUnit(
          infoBase.base.pxMapping[i].tUnit,
          infoBase.base.pxMapping[i].iUnit,
          infoBase.base.pxMapping[i].dataType,
          infoBase.base.pxMapping[i].length);

      if (propertyClss.equals("java.lang.Byte")) {
        commonInquireData[len].setByte(((Byte) obj).byteValue());
        log.debug(propertyClss + " : " + commonInquireData[len].getDescription() + ((Byte) obj)
            .byteValue());
      } else if (propertyClss.equals("java.lang.Boolean")) {
        // Booleans are sent as value XOR toggle. With toggle true, true is sent as 0 and false as
        // 1. With toggle false, the value is sent as is.
        boolean toggle = infoBase.base.pxMapping[i].getSpecialFlag();
        boolean value = ((Boolean) obj).booleanValue();
        commonInquireData[len].setByte(((value != toggle)
            ? (byte) 1
            : (byte) 0));
        log.debug(propertyClss + " : " + commonInquireData[len].getDescription() + ((Boolean) obj)
            .booleanValue());
      } else if (propertyClss.equals("java.lang.String")) {
        commonInquireData[len].setString((String) obj);
        log.debug(propertyClss + " : " + commonInquireData[len].getDescription() + (String) obj);
      } else if (propertyClss.equals("java.lang.Integer")) {
        commonInquireData[len].setInt(((Integer) obj).intValue());
        log.debug(propertyClss + " : " + commonInquireData[len].getDescription() + ((Integer) obj)
            .intValue());
      } else {
        log.error("Unknown property type:" + propertyClss);
        // Skips the count, so the unit left at this slot is overwritten by the next property.
        continue;
      }

      len++;
    }

    return len;
  }

  /**
   * Builds a packet toward the agent. The device type is the low 16 bits of sgType. The result is
   * null if the item's InfoBase cannot be loaded or no units are produced.
   */
  public TransferData create(InfoItem item, DynaData dynaData) {
    log.debug("Begin creating transfer data.");

    if (!initInfoBase(item)) {
      log.debug("Fail in creating transfer data.");
      return null;
    }

    short deviceType = IntNum.getLow_16(dynaData.sgType);
    infoBase.setDeviceType(deviceType);

    short common = createCommonDataUnit(dynaData, item.flag);
    log.debug("Common unit number is " + common);

    short special = 0;
    if (infoBase.handler != null) {
      special = createSpecialDataUnit(dynaData, item.flag);
    }
    log.debug("Special unit number is " + special);

    short len = combineDataArray(common, special);
    if (len == 0)
      return null;

    // The factory maps type 9 to an inquire packet with true and type 10 to one with false.
    byte opType = (item.flag == InfoItem.GET
        ? (byte) 9
        : (byte) 10);
    initHead((byte) len, opType, deviceType, dynaData);

    log.debug("Inited head " + sgmpHead.getOpType() + "." + sgmpHead.getOpCode()
        + " with units " + len + " for " + sgmpHead.getSgid() + " with version "
        + sgmpHead.getMajorVersion());

    return new TransferData(TransferData.TO_AGENT, createComData(dynaData.agentIP));
  }

  /**
   * A null array from the handler counts as zero special units.
   */
  public short createSpecialDataUnit(DynaData dynaData, byte flag) {
    specialInquireData = infoBase.handler.creatDataArray(dynaData.dynaBean, flag);
    if (specialInquireData == null)
      return 0;

    return (short) specialInquireData.length;
  }

  /**
   * Common units come first, then special ones. With zero units in total, dataUnit keeps its
   * earlier contents, and create sends nothing.
   */
  public short combineDataArray(short common, short special) {
    int len = common + special;

    log.debug("$$$$$$$$$$$$$$$@@@@@@@@@   " + common + "  :  " + special);

    if (len == 0) {
      log.debug("0 SGMP items created.");
      return 0;
    }

    dataUnit = new SgmpInquireDataUnit[len];

    if (common != 0) {
      System.arraycopy(commonInquireData, 0, dataUnit, 0, common);
    }
    if (special != 0) {
      System.arraycopy(specialInquireData, 0, dataUnit, common, special);
    }

    return (short) len;
  }

  /**
   * Replaces both headers with new ones aimed at the agent, using the caller's operation type and
   * code.
   */
  public void initHead(DynaData dynaData, byte unitNumber, byte operationType, byte operationCode) {
    sgmpHead = new SgmpHead();

    sgmpHead.setUnit(unitNumber);
    sgmpHead.setSgid(dynaData.sgid);
    sgmpHead.setOperationType(operationType);
    sgmpHead.setOperationCode(operationCode);
    // encryMode is the value stored by setEncryMode, or 0 if it was never called.
    sgmpHead.setEncryptMode(encryMode);
    sgmpHead.setSgType(dynaData.sgType);
    sgmpHead.setDirectionToAgent();
    setSessionID(dynaData.sessionID);

    log.debug("Deivce " + sgmpHead.getSgid() + " for session " + dynaData.sessionID
        + " needs version " + sgmpHead.getMajorVersion());
  }

  /**
   * Same as the other initHead, but the operation code is always 1.
   */
  public void initHead(byte unitNumber, byte operationType, short deviceType, DynaData data) {
    sgmpHead = new SgmpHead();

    sgmpHead.setUnit(unitNumber);
    sgmpHead.setSgid(data.sgid);
    sgmpHead.setOperationType(operationType);
    sgmpHead.setOperationCode((byte) 1);
    sgmpHead.setEncryptMode(encryMode);
    sgmpHead.setSgType(data.sgType);
    sgmpHead.setDirectionToAgent();
    setSessionID(data.sessionID);

    log.debug("Deivce " + sgmpHead.getSgid() + " for session " + data.sessionID
        + " needs version " + sgmpHead.getMajorVersion());
  }

  /**
   * The whole packet must fit in 1400 bytes. ComData receives the buffer along with the length
   * actually written.
   */
  public ComData createComData(InetAddress addr) {
    byte[] data = new byte[1400];
    short len = convertToDataArray(data);

    return new ComData(data, len, addr);
  }

  /**
   * Instantiates the packetinfo class named by item.infoName through its no-argument constructor.
   * Any failure, including a class that is not an InfoBase, is logged and returns false and leaves
   * the previous infoBase in place. An InfoBase without a mapping is still accepted.
   */
  public boolean initInfoBase(InfoItem item) {
    InfoBase tmp = null;

    log.debug("Init info base com.telvetor.vantage.comserver.sgmp.packetinfo." + item.infoName);

    try {
      Class cls = Class.forName("com.telvetor.vantage.comserver.sgmp.packetinfo."
          + item.infoName);
      tmp = (InfoBase) cls.newInstance();
    } catch (Exception e) {
      log.error("Error in creating object " + e.toString());
      return false;
    }

    infoBase = tmp;

    if (infoBase.base == null) {
      log.debug("After init the mapping is null.");
      return true;
    }

    infoBase.base.createMapping();

    infoBase.base.printMapping();

    return true;
  }

  /**
   * Sizes dataUnit from the InfoBase unit count for the device type, leaving every slot null, and
   * returns that device type. The local nUnit hides the field of the same name.
   */
  public short initDataUnit(DynaData dynaData) {
    short deviceType = IntNum.getLow_16(dynaData.sgType);

    infoBase.setDeviceType(deviceType);

    byte nUnit = infoBase.getUnitNumber();
    dataUnit = new SgmpInquireDataUnit[nUnit];

    log.debug(dynaData.dynaBean.getDynaClass().getName() + " for " + deviceType + " is " + nUnit);

    return deviceType;
  }
}
