package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The VPN tunnels of a device.
 */
public class VPNSummary extends DynaBase {
  /**
   * vPNTunnel has no SGMP item here, so its flag is -1.
   */
  protected PropertyMapping[] mapping() {
    return new PropertyMapping[] {
        new PropertyMapping("vPNTunnel", COLLECTION) };
  }
}
