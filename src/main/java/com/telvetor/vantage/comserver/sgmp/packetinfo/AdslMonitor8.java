/*
 * One-unit ADSL monitor descriptor for item 0x08, unit type 0x82, 0x04b0 bytes of data type 0x05.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class AdslMonitor8 extends InfoBase {

  public AdslMonitor8() {
    super();
    init();
  }

  /* (non-Javadoc)
   * @see com.telvetor.vantage.comserver.sgmp.packetinfo.InfoBase#init()
   */
  @Override
  public void init() {
      unitType = new short[]{(short) 0x82};
      itemType = new short[]{(short) 0x08};
      dataType = new short[]{(short) 0x05};
      dataLength = new short[]{(short) 0x04b0};
      // One unit, so getUnitNumber yields 1.
      nUnit = 1;
  }
}
