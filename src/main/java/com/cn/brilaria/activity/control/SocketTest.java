/*
 * Standalone harness that starts one reader thread against a fixed address and port and parses
 * quote packets the same way as the price manager. Each read longer than 8 bytes has its header
 * stripped and the rest parsed, with parse failures printed. Nothing stores prices, rotates hosts
 * or restarts the reader, and the loop ends only at end of stream or on an exception.
 */
package com.cn.brilaria.activity.control;

import java.io.DataInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class SocketTest {

    private boolean isExit = false;
    private boolean isPause = false;
    private static boolean isConnect = false;
    /**
     * Non-null while a reader runs; cleared in the reader's finally block.
     */
    private Thread mThreadPrice;

    private void getPrice() {
        if (mThreadPrice == null) {
            mThreadPrice = new Thread() {
                public void run() {
                    Socket socket = null;
                    DataInputStream input = null;
                    try {
                        socket = new Socket();
                        SocketAddress socAddress = new InetSocketAddress(
                                "10.0.1.38", 9101);
                        // A timeout of 0 means read blocks until data arrives or the stream ends.
                        socket.setSoTimeout(0);
                        socket.setKeepAlive(true);
                        socket.connect(socAddress, 6000);
                        input = new DataInputStream(socket.getInputStream());
                        byte[] buffer = new byte[1024];
                        while (true) {
                            if (isExit || isPause) {
                                input.close();
                                socket.close();
                                return;
                            }
                            int size = input.read(buffer);
                            // End of stream returns here, before the header check; the finally
                            // block still closes the socket.
                            if (size < 0)
                                return;
                            // Same 8-byte header skip: a 40-byte read parses buffer[8..39] as 32
                            // bytes.
                            if (size > 8) {
                                isConnect = true;
                                byte[] data = new byte[size - 8];
                                for (int i = 0; i < data.length; i++) {
                                    data[i] = buffer[i + 8];
                                }
                                try {
                                    ClientCmd.PROTO_CLT_QUOTA_DATA re = ClientCmd.PROTO_CLT_QUOTA_DATA
                                            .parseFrom(data);

                                    int count = re.getNodeListCount();
                                    // Walks each node and reads its name and price through the
                                    // generated accessors.
                                    for (int i = 0; i < count; i++) {
                                        re.getNodeList(i).getStrName();
                                        re.getNodeList(i).getFNewPrice();
                                    }
                                } catch (Exception e) {
                                    // A bad packet is printed and the loop keeps reading.
                                    e.printStackTrace();
                                }
                            } else {
                                // An empty read or a single byte waits 1s before
                                // the next read.
                                if (size <= 1)
                                    try {
                                        Thread.sleep(1000);
                                    } catch (Exception e) {
                                    }
                            }
                        }
                    } catch (Exception e1) {
                        // Connect or read failures are printed, and the thread ends with no retry.
                        e1.printStackTrace();
                    } finally {
                        try {
                            if (input != null)
                                input.close();
                        } catch (Exception e2) {
                        }
                        try {
                            if (socket != null)
                                socket.close();
                        } catch (Exception e2) {
                        }
                        mThreadPrice = null;
                        isConnect = false;
                    }
                }
            };
            mThreadPrice.start();
        }
    }

    /**
     * main hands the work to a thread that builds an instance and starts its reader; the
     * non-daemon reader keeps the JVM running until it ends.
     */
    public static void main(String[] args) {
        Thread mThreadCheck = new Thread() {
            public void run() {
                SocketTest s = new SocketTest();
                s.getPrice();
            }
        };
        mThreadCheck.start();
    }

}
