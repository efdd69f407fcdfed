/*
 * Replacement of the UDP layer (jboss:service=SgmpUdpService): a real DatagramSocket on this
 * machine. addDataToSend sends a packet's bytes to the device; every datagram received is handed
 * to the processor's addComData.
 */
package host;

import com.telvetor.vantage.comserver.commons.com.comdata.ComData;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.log4j.Logger;

public class SgmpUdpService implements SgmpUdpServiceMBean {
  private static Logger log = Logger.getLogger(SgmpUdpService.class);

  private DatagramSocket socket;

  /** Binds the port on the address of the setting sgmp.address, by default the loopback. */
  public SgmpUdpService(int port) throws Exception {
    String address = System.getProperty("sgmp.address");
    InetAddress bind = address == null ? InetAddress.getLoopbackAddress()
        : InetAddress.getByName(address);
    socket = new DatagramSocket(new InetSocketAddress(bind, port));
  }

  public int getLocalPort() {
    return socket.getLocalPort();
  }

  public void addDataToSend(ComData cd) {
    try {
      socket.send(new DatagramPacket(cd.data, cd.len, cd.IP, cd.port));
    } catch (Exception e) {
      log.error("Can't send to " + cd.IP + ":" + cd.port, e);
    }
  }

  void listen(final MBeanServer server) {
    Thread receiver = new Thread("SgmpUdpService") {
      public void run() {
        while (true) {
          try {
            byte[] buf = new byte[2048];
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            socket.receive(p);
            byte[] data = new byte[p.getLength()];
            System.arraycopy(buf, 0, data, 0, data.length);
            ComData cd = new ComData(data, (short) data.length, p.getAddress(), p.getPort());
            server.invoke(new ObjectName(SgmpHost.PROCESSOR), "addComData", new Object[] { cd },
                new String[] { ComData.class.getName() });
          } catch (Exception e) {
            log.error("Receiving failed", e);
          }
        }
      }
    };
    receiver.setDaemon(true);
    receiver.start();
  }
}
