/*
 * Listener for socket events, with an optional function code a subclass can hold; SocketClient
 * calls the three abstract methods as events arrive.
 */
package com.comm.websocket;

public abstract class WebSocketCallback {
	
	/**
	 * Stays 0 when the no-argument constructor is used.
	 */
	private int funtionCode; 
	
	public void setFuntionCode(int funtionCode) {
		this.funtionCode = funtionCode;
	}
	
	public int getFuntionCode() {
		return this.funtionCode;
	}
	
	public WebSocketCallback() {
		
	}
	
	public WebSocketCallback(int funtionCode) {
		this.funtionCode = funtionCode;
	}

	public abstract void onMessage(String message);

	public abstract void onError(Exception ex);

	public abstract void onClose(int code, String reason, boolean remote);
}
