/*
 * Holds a device status, either ON or OFF, together with a time stamp supplied by the caller.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

public class DeviceElement
{
    public final static byte ON = 1;
    public final static byte OFF = 2;
    public byte   status;
    public long	  time_stamp;
    
    public DeviceElement(byte status, long time_stamp) {    
    	this.status = status;
    	this.time_stamp = time_stamp;
	}
}
