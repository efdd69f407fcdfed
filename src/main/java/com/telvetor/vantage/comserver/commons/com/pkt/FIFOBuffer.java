package com.telvetor.vantage.comserver.commons.com.pkt;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * First in, first out buffer of objects, bounded by its size. Callers hold its lock, so it never
 * blocks: an object added to a full buffer is dropped and logged.
 */
public class FIFOBuffer {
  private static Logger log = Logger.getLogger(FIFOBuffer.class);

  /**
   * The head is at index 0; new entries go on the end.
   */
  private Vector queue = new Vector();

  private int capacity;

  private String name;

  public FIFOBuffer(int capacity, String name) {
    this.capacity = capacity;
    this.name = name;
  }

  public synchronized void addData(Object o) {
    // With a capacity of 0 or less, every entry is dropped.
    if (queue.size() >= capacity) {
      log.error(name + " is full, dropped one entry.");
      return;
    }
    queue.addElement(o);
  }

  public synchronized boolean hasMorePackets() {
    return !queue.isEmpty();
  }

  public synchronized Object getData() {
    // A stored null also comes back as null, so use hasMorePackets to tell it from an empty
    // buffer.
    if (queue.isEmpty())
      return null;
    return queue.remove(0);
  }
}
