/*
 * Single-unit ADSL monitor query for item 0x06 under unit type 0x82, data type 0x05.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class AdslMonitor6 extends InfoBase {

  public AdslMonitor6() {
    super();
    init();
  }

  /* (non-Javadoc)
   * @see com.telvetor.vantage.comserver.sgmp.packetinfo.InfoBase#init()
   */
  @Override
  public void init() {
      unitType = new short[]{(short) 0x82};
      itemType = new short[]{(short) 0x06};
      dataType = new short[]{(short) 0x05};
      // The only sibling with length 0x01f4.
      dataLength = new short[]{(short) 0x01f4};
      nUnit = 1;     
  }
}
