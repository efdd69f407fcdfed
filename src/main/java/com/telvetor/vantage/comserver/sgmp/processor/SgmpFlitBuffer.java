package com.telvetor.vantage.comserver.sgmp.processor;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentHashMap;

import java.util.Iterator;

import org.apache.log4j.Logger;

public  class SgmpFlitBuffer {
	
    private static Logger log = Logger.getLogger(SgmpFlitBuffer.class);

	/**
	 * Static, so setting it through any buffer changes it for all; milliseconds, compared against
	 * each element's start time.
	 */
	private static	long	TIMEOUT = 50000;
	
	public ConcurrentHashMap elementTable;
	
	/**
	 * constructor to create ConcurrentHashMap
	 */
	public  SgmpFlitBuffer() {
		elementTable = new ConcurrentHashMap();
	}
	
	/**
	 * Set the TIMEOUT VALUE
	 * @param value
	 */
	public void setTimeoutValue(long value) {
		TIMEOUT = value;
	}
	
	/**
	 * Get the TIMEOUT VALUE
	 */
	public long getTimeoutValue() {
		return TIMEOUT;
	}	
	
	/**
	 * Get an element from global buffer
	 * @param session
	 * @return the BufferElementBase stored for the session
	 */
	public Object getElement(int session) {		
		return elementTable.get(new Integer(session));
	}
	
	/**
	 * Add an element to global buffer
	 * @param session  e  e represents an instance of BufferElementBase
	 */
	public  void addElement(int session, BufferElementBase e) {
		// Replaces any element already stored for the session.
		elementTable.put(new Integer(session), e);
	}
	
	/**
	 * delete the element according to session number
	 * @param session
	 */
	public  void delElement(int session) {
		elementTable.remove(new Integer(session));
	}
	
	/**
	 * Remove the elements whose start time is older than TIMEOUT; synchronized like the
	 * processor's use of the buffer, so no element is added for a session while it runs
	 *
	 */
	public synchronized void checkTimeout() {
		//Get a copy of the global buffer
		ConcurrentHashMap t = new ConcurrentHashMap(elementTable);
		// Iterating the copy lets the loop remove from elementTable without disturbing its own
		// iteration.
		Iterator it = t.keySet().iterator();
		//Use to find out the element that is time out and discard the element		
		while (it.hasNext()) {
			Integer key = (Integer) it.next();
			BufferElementBase element = (BufferElementBase) t.get(key);			
			long start = element.getStartTime();
			// Removes only when strictly more than TIMEOUT has passed; a start time set in the
			// future delays removal.
			if (System.currentTimeMillis() - start > TIMEOUT) {
				elementTable.remove(key);
				log.debug("Time out for " + element.getKey());
			}
		}
	}
    
}
