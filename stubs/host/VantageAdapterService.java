/*
 * Stand-in for the Vantage adapter (jboss:service=VantageAdapterService): getMessage prints each
 * message from the processor on one line, and readCommands sends the commands typed on standard
 * input to the processor, one a line:
 *   functionId deviceId sgType deviceAddress sessionId cryptoMode key beanFile
 * key and beanFile may be "-" for none; a bean file is a java.beans.XMLEncoder file of a
 * LazyDynaBean.
 */
package host;

import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;

import java.beans.XMLDecoder;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

public class VantageAdapterService implements VantageAdapterServiceMBean {
  MBeanServer server;

  public void getMessage(DynaData dd) {
    System.out.println("Vantage <- function " + dd.functionID + " device " + dd.sgid
        + " session " + dd.sessionID + " agent " + dd.agentIP + " bean " + describe(dd.dynaBean));
  }

  static String describe(Object o) {
    if (o instanceof DynaBean) {
      StringBuffer b = new StringBuffer("{");
      DynaProperty[] props = ((DynaBean) o).getDynaClass().getDynaProperties();
      for (int i = 0; i < props.length; i++) {
        b.append(i == 0 ? "" : ", ").append(props[i].getName()).append('=')
            .append(describe(((DynaBean) o).get(props[i].getName())));
      }
      return b.append('}').toString();
    }
    if (o instanceof Collection) {
      StringBuffer b = new StringBuffer("[");
      for (Iterator it = ((Collection) o).iterator(); it.hasNext();) {
        b.append(describe(it.next())).append(it.hasNext() ? ", " : "");
      }
      return b.append(']').toString();
    }
    return String.valueOf(o);
  }

  /** Builds the command of one line. */
  public static DynaData command(String line) throws Exception {
    StringTokenizer t = new StringTokenizer(line);
    int function = Integer.decode(t.nextToken()).intValue();
    long sgid = Long.decode(t.nextToken()).longValue();
    int sgType = Long.decode(t.nextToken()).intValue();
    InetAddress address = InetAddress.getByName(t.nextToken());
    int session = Integer.decode(t.nextToken()).intValue();
    int mode = Integer.parseInt(t.nextToken());
    String key = t.nextToken();
    String beanFile = t.nextToken();
    DynaBean bean = null;
    if (!beanFile.equals("-")) {
      XMLDecoder decoder = new XMLDecoder(new FileInputStream(beanFile));
      bean = (DynaBean) decoder.readObject();
      decoder.close();
    }
    DynaData dd = new DynaData(sgid, address, sgType, true, function, bean, session);
    dd.cipherElement = new CipherElement(mode, key.equals("-") ? null : key);
    return dd;
  }

  public void send(DynaData dd) throws Exception {
    server.invoke(new ObjectName(SgmpHost.PROCESSOR), "addDataToConvertToSGMP",
        new Object[] { dd }, new String[] { DynaData.class.getName() });
  }

  void readCommands(InputStream in) throws Exception {
    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
    String line;
    while ((line = reader.readLine()) != null) {
      if (line.trim().length() == 0 || line.startsWith("#"))
        continue;
      try {
        send(command(line));
      } catch (Exception e) {
        System.out.println("Bad command: " + line + " (" + e + ")");
      }
    }
  }
}
