/*
 * A MappingConfig whose constructor replaces the inherited map and list with fresh empty ones.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import java.util.HashMap;
import java.util.Vector;

public class FunctionParser extends MappingConfig {
	public FunctionParser() {
		super();
		hash = new HashMap();
		list = new Vector();
	}

}
