/*
 * Static holder of one lazily built SocketClient for the configured host; clearing it makes the
 * next getInstance create a new client. The instance methods act on that same shared client.
 */
package com.comm.websocket;

import com.cn.brilaria.config.UrlConfig;

import java.net.URI;
import java.net.URISyntaxException;

public class SocketManager {
    private static SocketClient socketClient;

    /**
     * The first call builds the client; it throws URISyntaxException if the configured host is not
     * a valid URI.
     */
    public static SocketClient getInstance() throws URISyntaxException {
        if(null == socketClient) {
            socketClient = new SocketClient(new URI(UrlConfig.getHost()));
        }
        return socketClient;
    }

    public static void setNullSocketClient()
    {
        socketClient = null;
    }

    public boolean addRequest(String data) {
        try {
            // Sends only on an already open client and otherwise returns false without trying to
            // connect.
            if (getInstance().isOpen()) {
                socketClient.send(data);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCallback(WebSocketCallback callback) throws Exception {
        getInstance().setCallback(callback);
    }
}
