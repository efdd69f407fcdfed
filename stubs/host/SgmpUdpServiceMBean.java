/* The management interface of the SgmpUdpService stand-in. */
package host;

import com.telvetor.vantage.comserver.commons.com.comdata.ComData;

public interface SgmpUdpServiceMBean {
  void addDataToSend(ComData cd);
}
