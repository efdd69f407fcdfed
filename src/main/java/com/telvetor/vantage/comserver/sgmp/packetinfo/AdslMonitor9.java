/*
 * Single-unit ADSL monitor query for item 0x09 of unit type 0x82, data type 0x05.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class AdslMonitor9 extends InfoBase {

  public AdslMonitor9() {
    super();
    init();
  }

  /* (non-Javadoc)
   * @see com.telvetor.vantage.comserver.sgmp.packetinfo.InfoBase#init()
   */
  @Override
  public void init() {
      unitType = new short[]{(short) 0x82};
      itemType = new short[]{(short) 0x09};
      dataType = new short[]{(short) 0x05};
      // Shares the 0x64 length with items 0x02 and 0x03.
      dataLength = new short[]{(short) 0x64};
      nUnit = 1;     
  }
}
