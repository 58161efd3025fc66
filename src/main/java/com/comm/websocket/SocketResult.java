/*
 * Message envelope filled by Gson, in which the function code routes the message and Data carries
 * its payload as a string.
 */
package com.comm.websocket;

import java.io.Serializable;

public class SocketResult implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Gson matches JSON keys to field names by default, so the capitalised names are the keys it
	 * expects.
	 */
	private String Data;
	
	private int FunCode;

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}

	public int getFunCode() {
		return FunCode;
	}

	public void setFunCode(int funCode) {
		FunCode = funCode;
	}

}
