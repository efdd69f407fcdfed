/*
 * Descriptor of one ADSL monitor unit, type 0x82 item 0x04, holding 0x04b0 bytes of data type
 * 0x05.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class AdslMonitor4 extends InfoBase {

  public AdslMonitor4() {
    super();
    init() ;
  }

  @Override
  public void init() {
    unitType = new short[]{(short) 0x82};
    itemType = new short[]{(short) 0x04};
    dataType = new short[]{(short) 0x05};
    dataLength = new short[]{(short) 0x04b0};
    nUnit = 1;         
  }
}
