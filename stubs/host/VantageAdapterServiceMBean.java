/* The management interface of the VantageAdapterService stand-in. */
package host;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;

public interface VantageAdapterServiceMBean {
  void getMessage(DynaData dd);
}
