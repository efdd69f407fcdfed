/*
 * Tracks which agents are online from the time each was last heard from, and remembers the port
 * each one uses. Callers record contact through update or addDevice, which stamp the current time
 * plus 1500 ms. checkStatus is then polled, compares each stamp against TIMEOUT, flips ON and OFF
 * states, and returns a TransferData of the changes. The two maps are shared by all callers, and
 * each DeviceElement in them is changed in place.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentHashMap;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.SgmpHead;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

public class AgentStatusContainer {
	//缺省端口 
	private static int AGENT_PORT = 1865; 
	//判断设备在线以及超时判断的次数
	private static byte COUNT = 4; 
	//设备在线与否的时间差
	private static long TIMEOUT = 40000;
	//存放设备状态
	private ConcurrentHashMap agentTable = new ConcurrentHashMap();
	//设备的端口集合
	private ConcurrentHashMap portTable = new ConcurrentHashMap();
	/** logger instance */
	private static Logger log = Logger
			.getLogger(com.telvetor.vantage.comserver.sgmp.processor.AgentStatusContainer.class);
	
	public AgentStatusContainer() {
		
	}
	
	/**
	 * TIMEOUT is static, so a new value applies to every instance of this class, not only this
	 * one.
	 */
	public void setTimeoutValue(long timeout) {
		TIMEOUT = timeout;
	}
	
	public long getTimeoutValue() {
	         return TIMEOUT;
	}
	
//	通过设备的id和端口更新端口表
	public void addPort(Long id, int port) {
		this.portTable.put(id, new Integer(port));
	}
	
	//更新, 若有设备上线, 在这里做一些初始化的工作
	private DynaData update(Long id, int port, SgmpHead pk) {
		//若表中查不到, 则新建, 计数从0开始
		int agent_status = 0;
		// The first sighting stores a count of 0 and returns null. Each later call adds one until
		// the count reaches COUNT, so with COUNT 4 the fifth sighting returns the online event.
		// After that the count stays at 4 and null is returned.
		if (!agentTable.containsKey(id)) {
			portTable.put(id, new Integer(port)); 
			agentTable.put(id, new DeviceElement((byte)agent_status, System.currentTimeMillis()));
			log.debug("Add device " + id.longValue() + " with cout "  + 0 + ".");
			return null;
		}
		DeviceElement device = (DeviceElement) agentTable.get(id);
		//到这里标明agent存在, 将当前时间放入, 同步设备的状态
		device.time_stamp = System.currentTimeMillis() + 1500;
		//将状态的值加1, 并做相关的处理
		if (device.status < COUNT) {
		    log.debug("Device " + id.longValue() + " is with cout " + device.status);
		    device.status++;
		    //当计数达到COUNT时, 设备视为上线
		    if (device.status == COUNT) {
		    	// The code 131 matches the one checkStatus emits when a device comes online.
		    	DynaData d = new DynaData(id.longValue(), null, pk.getSgType(), true, 131, null);
		    	portTable.put(id, new Integer(port));
		    	log.debug("Device On " + id.longValue());
		    	return d;
		    }
		}
        return null;
	}
	//更新设备的时间戳, 新设备以离线状态加入
    public DynaData update(Long id, SgmpHead pk, int port) {
    	// A device not yet seen is added as OFF and never reported here; it is only checkStatus
    	// that later turns it ON and emits the event.
    	int agent_status = DeviceElement.OFF;
		if (!agentTable.containsKey(id)) {
			portTable.put(id, new Integer(port)); 
			// The extra 1500 ms gives each stamp a margin, so with TIMEOUT 40000 a device heard at
			// time t is only timed out once now passes t + 41500.
			agentTable.put(id, new DeviceElement((byte)agent_status, System.currentTimeMillis() + 1500));
			log.debug("Add device " + id.longValue() + " status is " + agent_status);
			return null;
		}
		else {
			// A known device only has its stamp refreshed; its status is left for checkStatus to
			// change.
			DeviceElement device = (DeviceElement) agentTable.get(id);
			//到这里标明agent存在, 将当前时间放入, 同步设备的状态
			device.time_stamp = System.currentTimeMillis() + 1500;
			log.debug("Device "+id.longValue()+" status is "+device.status+" time is "+device.time_stamp);
			return null;
	    }
    }
    
	/**
	 * Overwrites any existing entry, so a known device is reset to OFF with a fresh stamp.
	 */
	public void addDevice(Long sn, int port) {
		this.agentTable.put(sn, new DeviceElement(DeviceElement.OFF, System.currentTimeMillis() + 1500));
		this.portTable.put(sn, new Integer(port));
		this.log.debug("Added one element: " + sn.longValue() + " with port " + port);
	}
	/**
	 * Leaves the port map as it is, so getPort keeps returning any earlier port or else the
	 * default.
	 */
	public void addDevice(Long sn) {
		this.agentTable.put(sn, new DeviceElement(DeviceElement.OFF, System.currentTimeMillis() + 1500));
		this.log.debug("Added one element: " + sn.longValue());
	}

//	校验状态如果有一个设备离线       	
	public TransferData checkStatus() {
	         // Returns null when no device is stored or none changed state. Otherwise it returns
	         // one DynaData per change, with code 123 for ON to OFF and 131 for OFF to ON.
	         log.debug("Checking......");
	         if (agentTable.isEmpty()) {
	                   return null;
	         }
	         //创建一个空的容器
	         Collection result = new Vector();
	         
	         // Iteration runs over a copy of the keys, while the device objects read come from the
	         // live table and are changed in place, so status changes persist.
	         ConcurrentHashMap at = new ConcurrentHashMap(agentTable);
	         Set key = at.keySet();
	         Iterator it = key.iterator();
	         while (it.hasNext()) {
	        	 	   Long sn = (Long)it.next();
	        	 	   DeviceElement device = (DeviceElement)agentTable.get(sn);
	        	 	   log.debug("Check for " + sn.longValue() + " with time " + device.time_stamp + " status " + device.status);
	        	 	   long timestamp = device.time_stamp;
	        	 	   // Example: with TIMEOUT 40000, a stamp 41000 ms old is timed out, and only
	        	 	   // a device now ON produces an event; one already OFF is skipped.
	        	 	   if (System.currentTimeMillis() - timestamp > TIMEOUT) { //超时
	        	 	      if (device.status == DeviceElement.ON) { //原先状态为在线
	        	 		   } else {                   //已是离线状态, 不发送数据
	        	 			   continue;
	        	 		   }	
	        	 		   // The status is set to OFF before the event is built, so the next poll
	        	 		   // skips this device until it is stamped again.
	        	 		   device.status = DeviceElement.OFF;
	        	 		   //构造数据, 存入结果容器
	        	 		   result.add(new DynaData(sn.longValue(), null, 0, true, 123, null));
	        	 		   log.debug("Time out for " + sn.longValue() + " status is " + device.status);
	        	          } else {      //在线
	        	    	   	  // A fresh stamp on a device that is ON produces nothing; only the
	        	    	   	  // OFF to ON change is reported.
	        	    	   	  if (device.status == DeviceElement.OFF) { //由离线变为在线, 要作一些工作
	        		              device.status = DeviceElement.ON;
	        		              //insert data into result object
	        		              result.add(new DynaData(sn.longValue(), null, 0, true, 131, null));
	         	   	   	          log.debug("On device " + sn.longValue() + " status is " + device.status);
	        	         	  } 
	        	   	   	  }
	         }
	         log.debug("Device number is "+at.size());
	         // When there are changes, they are sent to TO_GOALIE as an array.
	         TransferData td = null;
	         //没有数据, 不转发
	         if (result.isEmpty()) {
	                   return td;
	         } else {
	        	 	   //将结果以TransferData的形式返回
	                   td = new TransferData(TransferData.TO_GOALIE, result.toArray());
	         }
	         return td;
	}
     //通过展示设备序列号获取设备端口
	public int getPort(Long id) {
		// Falls back to port 1865 when no port was recorded for the id.
		Integer port = (Integer)portTable.get(id);
		if (port == null) {
			this.log.debug("No port info for " + id.longValue() + " and a default value will be used.");
			return AgentStatusContainer.AGENT_PORT;
		}
		this.log.debug("Port value for " + id.longValue() + " is " + port.intValue());
		return port.intValue();
	}
}
