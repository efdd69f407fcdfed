package com.telvetor.vantage.comserver.commons.com.comdata;

import java.net.InetAddress;

import org.apache.commons.beanutils.DynaBean;

/**
 * One message between Vantage and the processor: the device, its type, the Vantage function and
 * session, the form's bean and, on commands, the device's cipher.
 */
public class DynaData {
  public long sgid;

  public InetAddress agentIP;

  /** Bits 15..0 the device type, bits 23..16 the protocol major version. */
  public int sgType;

  public boolean flag;

  public int functionID;

  public DynaBean dynaBean;

  /**
   * Stays 0 when the six-argument constructor is used.
   */
  public int sessionID;

  /**
   * Neither constructor sets this; it stays null until assigned, as on anything but a command.
   */
  public CipherElement cipherElement;

  public DynaData(long sgid, InetAddress agentIP, int sgType, boolean flag, int functionID,
      DynaBean dynaBean, int sessionID) {
    this(sgid, agentIP, sgType, flag, functionID, dynaBean);
    this.sessionID = sessionID;
  }

  public DynaData(long sgid, InetAddress agentIP, int sgType, boolean flag, int functionID,
      DynaBean dynaBean) {
    this.sgid = sgid;
    this.agentIP = agentIP;
    this.sgType = sgType;
    this.flag = flag;
    this.functionID = functionID;
    this.dynaBean = dynaBean;
  }
}
