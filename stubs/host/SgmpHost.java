/*
 * Stand-in for the JBoss host, which is not rebuilt here: it creates the JMX server, registers
 * the UDP layer's replacement, the Vantage stand-in and SgmpProcessorService under their JBoss
 * names, and calls the service's create and start as the service controller would.
 */
package host;

import com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorService;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class SgmpHost {
  public static final String PROCESSOR = "jboss:service=SgmpProcessorService";

  public static MBeanServer start(SgmpUdpService udp, VantageAdapterService vantage)
      throws Exception {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    server.registerMBean(udp, new ObjectName("jboss:service=SgmpUdpService"));
    server.registerMBean(vantage, new ObjectName("jboss:service=VantageAdapterService"));
    ObjectName processor = new ObjectName(PROCESSOR);
    server.registerMBean(new SgmpProcessorService(), processor);
    server.invoke(processor, "create", new Object[0], new String[0]);
    server.invoke(processor, "start", new Object[0], new String[0]);
    udp.listen(server);
    vantage.server = server;
    return server;
  }

  public static void main(String[] args) throws Exception {
    SgmpUdpService udp = new SgmpUdpService(Integer.getInteger("sgmp.port", 1864).intValue());
    VantageAdapterService vantage = new VantageAdapterService();
    start(udp, vantage);
    System.out.println("SGMP UDP port " + udp.getLocalPort() + "; commands on standard input.");
    vantage.readCommands(System.in);
    Thread.currentThread().join();
  }
}
