/*
 * WebSocket client that forwards message, close and error events to one replaceable
 * WebSocketCallback, and adds connected() to bring a connection up whether the client is new or
 * already closed. Events that arrive while no callback is set are dropped, although errors are
 * still printed. main is a standalone run that connects to a fixed address and sends the same
 * prebuilt payload twice.
 */
package com.comm.websocket;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class SocketClient extends WebSocketClient {

	private WebSocketCallback callback;

	/**
	 * Leaves the callback null; events reach no one until setCallback is called.
	 */
	public SocketClient(URI serverURI) {
		super(serverURI);
	}
	
	public SocketClient(URI serverURI, WebSocketCallback callback) {
		super(serverURI);
		this.callback = callback;
	}
	
	public SocketClient(URI serverURI, Draft draft, WebSocketCallback callback) {
		super(serverURI, draft);
		this.callback = callback;
	}

	/**
	 * Blocks the caller until the handshake ends; an already open client is left as it is.
	 */
	public void connected() throws InterruptedException {
		if(isClosed()) {
			// The library connects a client only once; a closed one reconnects.
			reconnectBlocking();
		}else if(!isOpen()) {
			connectBlocking();
		}
	}

	/**
	 * Nothing is done on open; callers learn of success when connected() returns.
	 */
	@Override
	public void onOpen(ServerHandshake handshakedata) {
	}

	@Override
	public void onMessage(String message) {
		if(null != callback) {
			callback.onMessage(message);
		}
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		if(null != callback) {
			callback.onClose(code, reason, remote);
		}
	}

	@Override
	public void onError(Exception ex) {
		// Printed even when a callback is set.
		ex.printStackTrace();
		if(null != callback) {
			callback.onError(ex);
		}
	}
	
	/**
	 * Replaces any earlier callback, so only one receives events.
	 */
	public void setCallback(WebSocketCallback callback) {
		this.callback = callback;
	}
	
	public WebSocketCallback getCallback() {
		return this.callback;
	}

	public static void main(String[] args) {
		try {
			SocketClient client = new SocketClient(new URI("ws://203.0.113.10:30215/BusinessService"));
			// Waits for the connection before the sends.
			client.connectBlocking();
			client.send("42079A46634E95C2B0D1A1615EA99BA2A64C4F4795A5DE24C89265ADF06451BA89D58B3926756413E284F6B3162D883BA389B037EC89D6963F6D729204E71C38C7372801F23C05E662CE28CB4B319F29C946A03893C250836330F1798E600094CA70654131826D2B9AA8C15616EA24928F685231A0A6499754F03F1CE1FAC5A3CC305A025364586E6217F1875B0DA2E5D1DC9E70C3CA87E1163889202EA7F5361EAA323BAE6C0032BFA6E40E5CE4999853EBD546B32392940652A66364CE59865125FE0FB9239CD52100D7152CC7EF32EA9E28FB95554A3A4924F31CE97E7ECD51C05E122ECED107FE8A868E50426E26");
			client.send("42079A46634E95C2B0D1A1615EA99BA2A64C4F4795A5DE24C89265ADF06451BA89D58B3926756413E284F6B3162D883BA389B037EC89D6963F6D729204E71C38C7372801F23C05E662CE28CB4B319F29C946A03893C250836330F1798E600094CA70654131826D2B9AA8C15616EA24928F685231A0A6499754F03F1CE1FAC5A3CC305A025364586E6217F1875B0DA2E5D1DC9E70C3CA87E1163889202EA7F5361EAA323BAE6C0032BFA6E40E5CE4999853EBD546B32392940652A66364CE59865125FE0FB9239CD52100D7152CC7EF32EA9E28FB95554A3A4924F31CE97E7ECD51C05E122ECED107FE8A868E50426E26");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
