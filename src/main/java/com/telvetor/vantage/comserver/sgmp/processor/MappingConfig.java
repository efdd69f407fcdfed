/*
 * Holds InfoItem objects unmarshalled into list and indexes them by id in hash. initMapping moves
 * every item into hash, where a later duplicate id replaces an earlier one. It then sets list to
 * null, so getList returns null afterward.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds info items loaded from XML and maps them by id
 * 
 */

public  class MappingConfig {
	
    public HashMap hash = new HashMap();
    public java.util.Vector list = new java.util.Vector();
    
    public MappingConfig() {
    } 	
    
    public java.util.Vector getList() {
    		return list;
    }
    
	public void initMapping() {
		Iterator	it = list.iterator();
        while (it.hasNext()) {
        	InfoItem	item = (InfoItem)it.next();
        	hash.put(new Integer(item.id), item);
        }
        list = null;
	}

	public Object getInfo(int id) {
		return hash.get(new Integer(id));
	}
}
