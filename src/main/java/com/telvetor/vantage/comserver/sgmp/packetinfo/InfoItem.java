/*
 * Describes one info item by names, function id, flag and id, and holds the GET, SET and FILL_BACK
 * flag values; WLanMacFilterSpec returns its units unfilled when the flag is GET.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class InfoItem{
	
	public static final byte GET = 1;
	public static final byte SET = 0;
	public static final byte FILL_BACK = 9;
	
    private static String MAPPING ="Mapping";
	/**
	 * Both package prefixes end with a dot, ready for a simple class name.
	 */
	public static final String infoClassPath ="com.telvetor.vantage.comserver.sgmp.packetinfo.";
	public static final String packetClassPath ="com.telvetor.vantage.comserver.sgmp.";
	
	public int functionId;
	public String infoName;
	public String handler;
	public String packetName;
	public byte flag;
	public int id;
	
	/**
	 * @param infoName
	 */
	public InfoItem(String infoName, int functionId) {
		super();
		this.infoName = infoName;
		this.functionId = functionId;
	}
	public InfoItem(String packetName, String infoName, int functionId) {
		super();
		this.packetName = packetName;
		this.infoName = infoName;
		this.functionId = functionId;
	}
	public InfoItem(String packetName, String infoName, int functionId,String handler) {
		super();
		this.packetName = packetName;
		this.infoName = infoName;
		this.functionId = functionId;
		this.handler = handler;
	}

	/**
	 * Leaves every field null or zero.
	 */
	public InfoItem() {
		super();
	}
	
	
}
