/*
 * Fixed single-unit ADSL monitor query: unit type 0x82, item 0x01, data type 0x05, 0x18 data
 * bytes.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class AdslMonitor1 extends InfoBase {

  public AdslMonitor1() {
    super();
    init();
  }

  /* (non-Javadoc)
   * @see com.telvetor.vantage.comserver.sgmp.packetinfo.InfoBase#init()
   */
  @Override
  public void init() {
      // With only one unit type, getUnitType returns it for any n.
      unitType = new short[]{(short) 0x82};
      itemType = new short[]{(short) 0x01};
      dataType = new short[]{(short) 0x05};
      dataLength = new short[]{(short) 0x18};
      nUnit = 1;
  }
}
