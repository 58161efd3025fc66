/*
 * Describes one application server as a JavaBean, with private fields behind getters and setters
 * and no logic between them. Two pairs of int constants give codes, and a caller stores them in
 * servertype and servicetype.
 */
package com.cn.dy.entity;

public class AppSvrStatus {
	
	/**
	 * HttpServerType and DemoServiceType both equal 0, and the other two both equal 1. A bare
	 * number therefore cannot show which pair it came from, so each pair must be kept to its own
	 * field.
	 */
	public final static int HttpServerType = 0;
	public final static int WebSocketServerType = 1;
	public final static int DemoServiceType = 0;
	public final static int RealServiceType = 1;
	
	private String visitIp;
    private int visitPort ;
    
    private String name;
    private int    maxconns;
    private int    connections;
    private long   time;
    private int servertype;
    private int servicetype;
    private int sort;
    private int status;
     /**
      * The flag starts false. Its accessors isSelect and setSelect follow the JavaBean boolean
      * pattern, which gives a bean property named select.
      */
     private boolean isSelect=false;
     
     /**
      * Starts at 10000, written as 10*1000, until setPingTime replaces it.
      */
     private long pingTime=10*1000;
     
     private int clienttype;
     
     
    public String getVisitIp() {
		return visitIp;
	}
	public void setVisitIp(String visitIp) {
		this.visitIp = visitIp;
	}
	public int getVisitPort() {
		return visitPort;
	}
	public void setVisitPort(int visitPort) {
		this.visitPort = visitPort;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int   getMaxconns() {
		return maxconns;
	}
	public void setMaxconns(int maxconns) {
		this.maxconns = maxconns;
	}
	public int getConnections() {
		return connections;
	}
	public void setConnections(int connections) {
		this.connections = connections;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getServertype() {
		return servertype;
	}
	public void setServertype(int servertype) {
		this.servertype = servertype;
	}
	public int getServicetype() {
		return servicetype;
	}
	public void setServicetype(int servicetype) {
		this.servicetype = servicetype;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public long getPingTime() {
		return pingTime;
	}
	public void setPingTime(long pingTime) {
		this.pingTime = pingTime;
	}
	public int getClienttype() {
		return clienttype;
	}
	public void setClienttype(int clienttype) {
		this.clienttype = clienttype;
	}
	   
    
}
