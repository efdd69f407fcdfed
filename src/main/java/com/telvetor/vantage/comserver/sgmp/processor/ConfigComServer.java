/*
 * Reads thread-pool and timing settings from conf/comserver.properties under the directory named
 * by an environment variable, and loads a Castor-unmarshalled MappingConfig from data/mapxml under
 * that same directory. Every setting starts at a built-in default, and ReadConfig overwrites it
 * from the file. Values that fail their range check fall back to the default. The getters return
 * whatever the fields hold, so they give defaults if ReadConfig was never called or stopped early.
 * Each line is matched by key substring, and the value is everything after the first '='.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.sgmp.SystemEnvironmentVariables;

import java.io.BufferedReader;
import java.io.FileReader;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.InputSource;

/**
 * Load and config information from comserver.properties
 * 
 */

public  class ConfigComServer {
    private Logger log = Logger.getLogger(ConfigComServer.class);
	
	/**
	 * Name of the environment variable whose value is the deploy home; both the properties file
	 * and the mapping directory are resolved beneath it.
	 */
	private static final String DEPLOY_HOME ="ZYCNM_DEPLOY_HOME";
	private static final String FILE_NAME ="comserver.properties";
	/**
	 * Keys are found with indexOf anywhere in a line, not only at its start, so any line
	 * containing the key text is treated as a setting.
	 */
	private static final String POOL_SIZE_LINE = "ComServerThreadPoolSize=";
	private static final String POOL_MINI_SIZE_LINE = "ComServerThreadPoolMiniSize=";
	private static final String POOL_BUFFER_SIZE_LINE = "ComServerThreadPoolBufferSize=";
	private static final String POOL_KEEP_ALIVE_LINE = "ComServerThreadPoolKeepaliveTime=";
	private static final String REPORT_TIME_LINE = "ComServerReportTime=";
	private static final String KEEP_ALIVE_LINE = "DeviceTimeout=";
	private static final String BUFFER_TIMEOUT_LINE = "BufferTimeout=";
	private static final String CHECK_TIME_LINE = "ComServerCheckTime=";
	private static final String MAPPING_FILE = "mapping.xml";
	
	/**
	 * Defaults double as lower bounds for the checked settings; pool size must also stay at or
	 * below MAX_THREADS, so the accepted range is 512 to 1024.
	 */
	private static final int	POOL_SIZE = 512;
	private static final int	POOL_MINI_SIZE = 32;
	private static final int	POOL_BUFFER_SIZE = 2560;
	private static final long	POOL_KEEP_ALIVE = 60000;
	private static final long	REPORT_TIME = 30000;
	private static final long	KEEP_ALIVE = 30000;
	private static final long	BUFFER_TIMEOUT = 50000;	
	private static final long	CHECK_TIME = 30000;
	private static final int	MAX_THREADS = 1024;
	
	/**
	 * Fields start at the defaults, so a setting absent from the file keeps its default.
	 */
	private int		pool_size = POOL_SIZE;
	private int		pool_mini_size = POOL_MINI_SIZE;
	private int		pool_buffer_size = POOL_BUFFER_SIZE;
	private long	pool_keep_alive = POOL_KEEP_ALIVE;
	private long	report_time = REPORT_TIME;
	private long	keep_alive = KEEP_ALIVE;
	private long	buffer_timeout = BUFFER_TIMEOUT;
	private long	check_time = CHECK_TIME;
	
	/**
	 * Read the settings from conf/comserver.properties under the deploy home
	 * 
	 */
	public  boolean ReadConfig() {
		String deploy_home = SystemEnvironmentVariables.get(DEPLOY_HOME);
		String sep = System.getProperty("file.separator");
		
		String file = deploy_home + sep + "conf" + sep +	FILE_NAME;
		log.debug("Config file is " + file);
		// try-with-resources closes the reader on both normal exit and exceptions.
		try (BufferedReader  in = new BufferedReader(new FileReader(file))) {
			String line;
			while( (line = in.readLine()) != null) {
				// The else-if chain stops at the first key found, so each line sets at most one
				// field.
				if (line.indexOf(POOL_SIZE_LINE ) != -1	) {
					// The value is the text after the first '=', parsed as is; surrounding spaces
					// make parseInt throw. For example, 800 is kept, while 2000 or 100 is logged
					// and replaced by 512.
					pool_size = Integer.parseInt(line.substring(line.indexOf("=")+1, line.length()));
					if (pool_size < POOL_SIZE || pool_size > MAX_THREADS) {
						log.debug("Invalid pool size " + pool_size);
						pool_size = POOL_SIZE;
					}
						
				}
				else if (line.indexOf(POOL_BUFFER_SIZE_LINE ) != -1	) {
					// Buffer and minimum sizes are taken without any range check.
					pool_buffer_size = Integer.parseInt(line.substring(line.indexOf("=")+1, line.length()));
				}
				else if (line.indexOf(POOL_MINI_SIZE_LINE ) != -1	) {
					pool_mini_size = Integer.parseInt(line.substring(line.indexOf("=")+1, line.length()));
				}
				else if (line.indexOf(POOL_KEEP_ALIVE_LINE ) != -1	) {
					pool_keep_alive = Long.parseLong(line.substring(line.indexOf("=")+1, line.length()));
					// Timing values have only a lower bound; for example, a keep-alive of 30000 is
					// below 60000 and is reset to 60000.
					if (pool_keep_alive < POOL_KEEP_ALIVE) {
						log.debug("Invalid pool keep alive time " + pool_keep_alive);
						pool_keep_alive = POOL_KEEP_ALIVE;
					}
				}
				else if (line.indexOf(REPORT_TIME_LINE ) != -1	) {
					report_time = Long.parseLong(line.substring(line.indexOf("=")+1, line.length()));
					if (report_time < REPORT_TIME) {
						log.debug("Invalid report time " + report_time);
						report_time = REPORT_TIME;						
					}
				}
				else if (line.indexOf(CHECK_TIME_LINE ) != -1	) {
					check_time = Long.parseLong(line.substring(line.indexOf("=")+1, line.length()));
					if (check_time < CHECK_TIME) {
						log.debug("Invalid check time " + check_time);
						check_time = CHECK_TIME;						
					}
				}
				else if (line.indexOf(KEEP_ALIVE_LINE ) != -1	) {
					keep_alive = Long.parseLong(line.substring(line.indexOf("=")+1, line.length()));
					if (keep_alive < KEEP_ALIVE) {
						log.debug("Invalid keep alive " + keep_alive);
						keep_alive = KEEP_ALIVE;						
					}
				}
				else if (line.indexOf(BUFFER_TIMEOUT_LINE ) != -1	) {
					buffer_timeout = Long.parseLong(line.substring(line.indexOf("=")+1, line.length()));
					if (buffer_timeout < BUFFER_TIMEOUT) {
						log.debug("Invalid buffer timeout " + buffer_timeout);
						buffer_timeout = BUFFER_TIMEOUT;						
					}
				}
		   	}			
		}
		catch(Exception e) {
			// Any failure, such as a missing file or a malformed number, ends the read and returns
			// false, while fields already parsed keep their new values.
			log.debug("Error in reading config file " + e.toString());
			return false;			
		}				
		return true;
	}
	

	/**
	 * Loads the Castor mapping from mapping.xml, then unmarshals the named file from the same
	 * directory with it; returns null on any failure. Items land in the object's list, and
	 * initMapping must run before getInfo can find them.
	 */
	public MappingConfig	XMLMappingConfig(String		filename) {
		Mapping		mapping = new Mapping();
		MappingConfig	config = null;

		String deploy_home = SystemEnvironmentVariables.get(DEPLOY_HOME);
		String sep = System.getProperty("file.separator");
		
		// The path ends with a separator so MAPPING_FILE and filename can be appended directly.
		String file = deploy_home + sep + "data" + sep + "mapxml" + sep;
		try {
			mapping.loadMapping(file + MAPPING_FILE);
			log.debug("Successfully read " + MAPPING_FILE);
			log.debug("Reading " + file + filename);
			Unmarshaller unmarshal = new Unmarshaller(mapping);
			try (FileReader reader = new FileReader(file + filename)) {
				// The cast throws ClassCastException if the mapping produces another root type;
				// the catch turns that into a null result.
				config = (MappingConfig)unmarshal.unmarshal(new InputSource (reader));
			}
			log.debug("Successfully read " + file + filename);
		}
		catch(Exception e) {
			log.error(e);
			return null;
		}

		return 	config;
	}
	
	public  int getPoolSize() {
		return pool_size;
	}
	
	public  int getMiniPoolSize() {
		return pool_mini_size;
	}
	
	public  int getPoolBufferSize(){
		return pool_buffer_size;
	}
	
	public  long getPoolKeepAlive(){
		return pool_keep_alive;
	}
	
	public  long getReportTime(){
		return report_time;
	}
	
	public  long getKeepAlive(){
		return keep_alive;
	}
	
	public  long getBufferTimeOut(){
		return buffer_timeout;
	}
	
	public  long getCheckTime(){
		return check_time;
	}	

}
