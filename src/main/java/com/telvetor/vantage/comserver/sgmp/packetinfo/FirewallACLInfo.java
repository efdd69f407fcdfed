/*
 * Firewall ACL descriptor of three units built by FirewallSetAclSpec.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.FirewallSet;
import com.telvetor.vantage.comserver.sgmp.FirewallSetAclSpec;

import org.apache.commons.beanutils.DynaBean;

public class FirewallACLInfo extends InfoBase{
	public void init() {
        handler = new FirewallSetAclSpec();
        nUnit = 3;
  }
  
  public FirewallACLInfo() {
    super();
    init() ;
  }
  
  /**
   * Overridden because base is never set here, so InfoBase's version would throw
   * NullPointerException; the bean comes from a new FirewallSet.
   */
  public DynaBean getDynaBean(){
    FirewallSet myFirewallSet =new FirewallSet();
    return myFirewallSet.getInstance();
  }
}
