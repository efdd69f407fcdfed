/*
 * One-unit reset whose packet building falls to ResetSpec; no unit, item or data types are set
 * here.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.sgmp.ResetSpec;

public class CNMResetAny extends InfoBase{

	public void init() {
		nUnit      = 1;
		handler = new ResetSpec();
	}

	public CNMResetAny() {
		super();
		init() ;
	}

}
