package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One property of a DynaBase: its name and class, and the SGMP unit type, item type, data type and
 * data length that carry it. A negative flag means the property has no SGMP item.
 */
public class PropertyMapping {
  /**
   * The unit constructors leave this at 0; only the two-argument constructor sets -1.
   */
  public byte flag;

  public short tUnit;

  public short iUnit;

  public short dataType;

  public short length;

  public String propertyClass;

  public String propertyName;

  /** A Boolean whose U8 is inverted on the wire: 0 means true. */
  public boolean bU8_S;

  public PropertyMapping(String propertyName, String propertyClass) {
    this.propertyName = propertyName;
    this.propertyClass = propertyClass;
    this.flag = -1;
  }

  public PropertyMapping(String propertyName, String propertyClass, int tUnit, int iUnit,
      int dataType, int length) {
    this.propertyName = propertyName;
    this.propertyClass = propertyClass;
    // Each int is cut to a short: 0x100 stays 256, but anything above 32767 would turn negative.
    this.tUnit = (short) tUnit;
    this.iUnit = (short) iUnit;
    this.dataType = (short) dataType;
    this.length = (short) length;
  }

  public PropertyMapping(String propertyName, String propertyClass, int tUnit, int iUnit,
      int dataType, int length, boolean bU8_S) {
    this(propertyName, propertyClass, tUnit, iUnit, dataType, length);
    this.bU8_S = bU8_S;
  }

  public boolean getSpecialFlag() {
    return bU8_S;
  }

  public String toString() {
    // tUnit prints in hex, so unit 0x85 item 3 shows as 85.3.
    return propertyName + " " + propertyClass + " " + flag + " " + Integer.toHexString(tUnit) + "."
        + iUnit + " type " + dataType + " length " + length;
  }
}
