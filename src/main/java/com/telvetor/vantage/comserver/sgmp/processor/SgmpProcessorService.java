/*
 * Runs an SgmpProcessor as a JBoss service behind a hand-built DynamicMBean interface. preRegister
 * fills the operation table, and getMBeanInfo publishes it with one read-only JndiName attribute.
 * startService creates and starts a processor, and stopService stops and drops it. invoke sends
 * lifecycle names to ServiceMBeanSupport and two data operations to the processor, which exists
 * only between start and stop. Every failure in invoke reaches the caller as ReflectionException.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;

import java.lang.reflect.Method;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.JMRuntimeException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.jboss.system.ServiceMBeanSupport;

/**
 * Dynamic MBean service that runs the SgmpProcessor
 */
	
public class SgmpProcessorService extends ServiceMBeanSupport
      implements DynamicMBean
{
	/**
	 * Null before start and after stop; data operations invoked then raise NullPointerException,
	 * which invoke wraps.
	 */
	private SgmpProcessor processor = null;

   /**
    * The flags mark JndiName as readable, not writable, and not an is-style getter.
    */
   private MBeanAttributeInfo[] attributes =
   {
      new MBeanAttributeInfo
         (
            "JndiName",
            "java.lang.String",
            "The JNDI name for this MBean",
            true,
            false,
            false
         )
   };

   /**
    * Stays null until preRegister fills it, and getMBeanInfo passes it on as is.
    */
   private MBeanOperationInfo[] operations;

   /**
    * These count operations are not placed in the operation table, and invoke has no branch for
    * their names, so calling one ends in ReflectionException.
    */
   MBeanOperationInfo opGetInPacketCount =
      new MBeanOperationInfo("getInPacketCount",
         "Get the number of inbound SGMP packets",
         null, Integer.class.getName(), MBeanOperationInfo.INFO);
   MBeanOperationInfo opGetOutPacketCount =
      new MBeanOperationInfo("getOutPacketCount",
         "Get the number of outbound SGMP packets",
		 null, Integer.class.getName(),  MBeanOperationInfo.INFO);
   MBeanOperationInfo opGetInByteCount =
	  new MBeanOperationInfo("getInByteCount",
		 "Get the accumulated number of bytes received",
		 null, Integer.class.getName(),  MBeanOperationInfo.INFO);
   MBeanOperationInfo opGetOutByteCount =
	  new MBeanOperationInfo("getOutByteCount",
		 "Get the accumulated number of bytes sent",
		 null, Integer.class.getName(),  MBeanOperationInfo.INFO);
   /**
    * Declared to return DynaData, but invoke returns null for every operation.
    */
   MBeanOperationInfo opAddDynaData =
	  new MBeanOperationInfo("addDataToConvertToSGMP",
		 "Add dyna data.",
		 new MBeanParameterInfo[] { new MBeanParameterInfo("dd",
			 DynaData.class.getName(),
			 "The data  to be encoded.") },
			 DynaData.class.getName(),  MBeanOperationInfo.ACTION);
   MBeanOperationInfo opAddComData =
	  new MBeanOperationInfo("addComData",
		 "Add com data.",
		 new MBeanParameterInfo[] { new MBeanParameterInfo("cd",
			 ComData.class.getName(),
			 "The data packet to be decoded.") },
			 DynaData.class.getName(),  MBeanOperationInfo.ACTION);

   public SgmpProcessorService()
   {
   }

   /**
	* preRegister(MBeanServer, ObjectName) method
	* This method is where you would do MBean configuration before any
	* of the Service lifecycle methods are called by the
	* MBeanServer.<P>
	*
	* Here the invocation is logged and the operation list is built.
	* @param server
	* @param name
	*/
	
   public ObjectName preRegister(MBeanServer server, ObjectName name)
	  throws Exception
   {
	   
	  log.info("preRegister notification seen in " + "*******" + " SGMP UDP Service");
	  // Six slots: four lifecycle operations found by reflection and the two data operations.
	  operations = new MBeanOperationInfo[6];
	
	  //add the certain operations
	  Class thisClass = this.getClass();
	  // An empty signature selects the public no-argument lifecycle methods inherited from
	  // ServiceMBeanSupport; if one is missing, getMethod throws and registration fails.
	  Class[] sig = {};
	  Method method = thisClass.getMethod("create", sig);
	  // The first argument of this constructor is the description; the operation name comes from
	  // the Method.
	  operations[0] = new MBeanOperationInfo("The JBoss Service.create", method);
	  Method method1 = thisClass.getMethod("start", sig);
	  operations[1] = new MBeanOperationInfo("The JBoss Service.start", method1);
	  Method method2 = thisClass.getMethod("stop", sig);
	  operations[2] = new MBeanOperationInfo("The JBoss Service.stop", method2);
	  Method method3 = thisClass.getMethod("destroy", sig);
	  operations[3] = new MBeanOperationInfo("The JBoss Service.destroy", method3);
      operations[4] = opAddDynaData;
      operations[5] = opAddComData;
	  // Returning the given name keeps the registration name chosen by the caller.
	  return name;
   }
	
	/**
		* Get the JNDI name
		*/
   public String getJndiName()
   {
	// Fixed value served as the JndiName attribute.
	return "SgmpUdpListener";
   }

	
	/**
		* start SgmpProcessor
		* @see org.jboss.system.ServiceMBeanSupport#startService()
		*/
	 protected void startService() throws Exception
	 {
		log.info("===== new SgmpProcessor");
		  // A new processor is built on each start, so a restart after stop does not reuse the old
		  // instance.
		  processor = new SgmpProcessor();
		log.info("===== start SgmpProcessor");
		processor.start();
		log.info("===== SgmpProcessor started");
	 }
	
	 protected void stopService()
	 {
		// Dropping the reference makes data operations fail until the next start.
		processor.stop();
		processor = null;
	 }
	
	 public MBeanInfo getMBeanInfo()
	 {
		String classname = this.getClass().getName();
		  // Built fresh on each call from the current arrays, with no constructors or
		  // notifications listed.
		  MBeanInfo mbeanInfo =
			 new MBeanInfo(classname,
				"Dynamic MBean to process SGMP UDP packets.",
				attributes, null, operations, null);
	  
		return mbeanInfo;
	 }



		/**
		 * Get the attributes from SgmpProcessorService
		 * 
		 * @param attributeName
		 * @return Object
		 * @exception AttributeNotFoundException
		 * @exception MBeanException
		 * @exception ReflectionException
		 */
	   public Object getAttribute(String attributeName)
		  throws AttributeNotFoundException, MBeanException, ReflectionException
	   {
		   // Only JndiName is recognised, compared case-sensitively.
		   if(attributeName.equals("JndiName"))
		   {
			   return this.getJndiName();
		   }
		  throw new AttributeNotFoundException("Unknown attribute(" + attributeName
			+ ") requested");
	   }
		/**
		 * Get the list of attributes
		 * @param attributeNames
		 * @return attributeList
		 */
	   public AttributeList getAttributes(String[] attributeNames)
	   {
		  AttributeList attributeList = new AttributeList();
		  // Names that fail are logged and skipped, so the result may be shorter than the request.
		  for(int i = 0; i < attributeNames.length; i++)
		  {
			 String attributeName = attributeNames[i];
			 try
			 {
				Object value = this.getAttribute(attributeName);
				attributeList.add(new Attribute(attributeName, value));
			 }
			 catch(Exception e)
			 {
				log.error("Failed to find attribute: "+attributeName, e);
			 }
		  }
		  return attributeList;
	   }
		
		/**
		 * No attribute can be set; always throws AttributeNotFoundException
		 * @param pattribute
		 * @throws AttributeNotFoundException
		 * @throws InvalidAttributeValueException
		 * @throws MBeanException
		 * @throws ReflectionException
		 */
	   public void setAttribute(Attribute pattribute)
		  throws AttributeNotFoundException, InvalidAttributeValueException,
		  MBeanException, ReflectionException
	   {
		  String attributeName = pattribute.getName();
		  // No attribute is writable, so this always throws.
		  throw new AttributeNotFoundException("Cannot set attribute(" +
			 attributeName + ") requested");
	   }
		
		/**
		 * Set the attributes according to attributeList
		 * @param pattributeList
		 * @return the list of AttributeList
		 */
	   public AttributeList setAttributes(AttributeList pattributeList)
	   {
		  AttributeList list = new AttributeList();
		  // Because setAttribute always throws, the returned list is always empty.
		  for(int i = 0; i < pattributeList.size(); i++)
		  {
			 Attribute attribute = (Attribute) pattributeList.get(i);
			try
			{
				this.setAttribute(attribute);
				list.add(attribute);
			}
			catch(Exception e) {/*ignore*/}
		  }
		  return list;
	   }
	
	
	    /** Invoke the operations of SgmpProcessorService
	     * @param opName
	     * @param params
	     * @param signature
	     * @return Object
	     * @throws MBeanException
	     * @throws ReflectionException
	     */
	   public Object invoke(String opName, Object[] params, String[] signature)
		 throws MBeanException, ReflectionException
	   {
		  Object result = null;
		  try
		  {
			 // Lifecycle names go to ServiceMBeanSupport, whose start and stop lead to
			 // startService and stopService.
			 if (opName.equals("create"))
			 {
				 super.create();
			 }
			 else if (opName.equals("start"))
			 {
				 super.start();
			 }
			 else if (opName.equals("stop"))
			 {
				 super.stop();
			 }
			 else if (opName.equals("destroy"))
			 {
				 super.destroy();
			 }
             else if (opName.equals("addDataToConvertToSGMP"))
			 {
                 // A parameter of the wrong type throws ClassCastException, which is wrapped
                 // below.
                 processor.addDataToConvertToSGMP((DynaData) params[0]);
			 }
             else if (opName.equals("addComData"))
               {
                   processor.addComData((ComData) params[0]);
               }
			 else
			 {
				// Unknown names throw here and are caught below, so callers see
				// ReflectionException.
				throw new JMRuntimeException("Invalid state, don't know about op="+
				  opName);
			 }
		  }
		  catch(Exception e)
		  {
			 // All failures, including those from the processor, keep their cause inside the
			 // ReflectionException.
			 throw new ReflectionException(e, "Invoke method on "+
				"SgmpUdpService MBean failed");
		  }
		  // Reached only when the operation succeeded.
		  log.debug("End invoke, actionName="+opName);
		  // result is never assigned, so every operation returns null.
		  return result;
	   }
}
