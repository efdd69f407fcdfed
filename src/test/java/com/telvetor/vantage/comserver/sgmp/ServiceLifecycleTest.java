/*
 * Checks the SGMP processor's management surface and its restart through the MBean server that the
 * harness starts. After a stop and start, a device must still be able to register. Live threads
 * are then counted by their stack traces, to see one copy of each processing loop and a worker
 * pool no bigger than the configured minimum. A second test reads the type mapping file and the
 * settings directly through ConfigComServer.
 */
package com.telvetor.vantage.comserver.sgmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telvetor.vantage.comserver.sgmp.processor.ConfigComServer;

import host.SgmpHost;

import java.util.Arrays;
import java.util.Iterator;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.junit.Test;

/** The service's life cycle and management surface. */
public class ServiceLifecycleTest {
  /** The live threads whose stack runs the given method. */
  static int threads(String method) {
    // Searches each thread's whole stack text for the method, so a thread counts once even if the
    // method appears in its stack several times.
    int n = 0;
    Iterator it = Thread.getAllStackTraces().values().iterator();
    while (it.hasNext())
      if (Arrays.toString((StackTraceElement[]) it.next()).contains(method))
        n++;
    return n;
  }

  @Test
  public void serviceAnswersItsSurfaceAndStopsAndStartsAgain() throws Exception {
    DeviceHarness.start();
    ObjectName name = new ObjectName(SgmpHost.PROCESSOR);
    MBeanInfo info = DeviceHarness.server.getMBeanInfo(name);
    // The processor exposes six operations. JndiName can be read, but setting it must throw
    // AttributeNotFoundException, and an operation it lacks must throw ReflectionException.
    assertEquals(6, info.getOperations().length);
    assertEquals("SgmpUdpListener", DeviceHarness.server.getAttribute(name, "JndiName"));
    try {
      DeviceHarness.server.setAttribute(name, new Attribute("JndiName", "x"));
      fail("setAttribute must be refused");
    } catch (AttributeNotFoundException e) {
    }
    try {
      DeviceHarness.server.invoke(name, "reboot", new Object[0], new String[0]);
      fail("an unknown operation must be refused");
    } catch (ReflectionException e) {
    }
    // A full registration after stop and start shows that the restarted processor handles packets
    // again before the threads are counted.
    DeviceHarness.server.invoke(name, "stop", new Object[0], new String[0]);
    DeviceHarness.server.invoke(name, "start", new Object[0], new String[0]);
    RegistrationTest.register(new DeviceHarness(0xA0C5F0000021L, 0x00010005), 0xA0C5F0000021L);
    // the stopped processor's loops and pool are gone, and each loop runs on one thread only
    assertEquals(1, threads("SgmpProcessor$DataProcessThread.run"));
    assertEquals(1, threads("SgmpProcessor$DynaDataProcessThread.run"));
    assertEquals(1, threads("SgmpProcessor$DeviceCheckThread.run"));
    ConfigComServer config = new ConfigComServer();
    config.ReadConfig();
    // Worker threads are compared with the minimum pool size that ReadConfig loads, which is 8
    // according to the test below.
    assertTrue(threads("PooledExecutor$Worker.run") <= config.getMiniPoolSize());
  }

  @Test
  public void missingOrBrokenMappingFileGivesNoMappingAndSettingsAreRead() {
    ConfigComServer config = new ConfigComServer();
    // Both a missing file and a properties file that is not a mapping give null; only the real
    // type mapping parses.
    assertNull(config.XMLMappingConfig("missing_mapping.xml"));
    assertNull(config.XMLMappingConfig("../../conf/comserver.properties"));
    assertNotNull(config.XMLMappingConfig("type_mapping.xml"));
    assertTrue(config.ReadConfig());
    assertEquals(8, config.getMiniPoolSize());
  }
}
