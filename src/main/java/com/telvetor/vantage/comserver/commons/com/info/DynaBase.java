package com.telvetor.vantage.comserver.commons.com.info;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.log4j.Logger;

/**
 * A form or element bean of Vantage: its properties and, for each one that has an SGMP item, the
 * unit that carries it.
 */
public abstract class DynaBase {
  private static Logger log = Logger.getLogger(DynaBase.class);

  public static final String BYTE = "java.lang.Byte";

  public static final String BOOLEAN = "java.lang.Boolean";

  public static final String STRING = "java.lang.String";

  public static final String INTEGER = "java.lang.Integer";

  public static final String LONG = "java.lang.Long";

  public static final String COLLECTION = "java.util.Collection";

  /**
   * Null until createMapping runs; until then printMapping logs nothing.
   */
  public PropertyMapping[] pxMapping;

  private BasicDynaClass dynaClass;

  /** The bean's properties, in the order of their units. */
  protected abstract PropertyMapping[] mapping();

  public void createMapping() {
    // Each subclass shown builds a new array on every call, so changing pxMapping does not change
    // later beans.
    pxMapping = mapping();
  }

  public void printMapping() {
    for (int i = 0; pxMapping != null && i < pxMapping.length; i++) {
      log.debug(getClass().getName() + " " + pxMapping[i]);
    }
  }

  /** A new bean with every property of the mapping, all null. */
  public DynaBean getInstance() {
    try {
      // The bean class is built once per object and then reused, from mapping() rather than
      // pxMapping.
      if (dynaClass == null) {
        PropertyMapping[] map = mapping();
        DynaProperty[] props = new DynaProperty[map.length];
        for (int i = 0; i < map.length; i++) {
          // Every propertyClass must name a loadable class; COLLECTION is an interface, so a value
          // may be any Collection.
          props[i] = new DynaProperty(map[i].propertyName, Class.forName(map[i].propertyClass));
        }
        dynaClass = new BasicDynaClass(getClass().getName(), null, props);
      }
      return dynaClass.newInstance();
    } catch (Exception e) {
      log.error("Can't create the bean of " + getClass().getName(), e);
      return null;
    }
  }
}
