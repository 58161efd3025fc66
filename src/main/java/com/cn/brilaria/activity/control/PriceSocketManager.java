/*
 * Keeps the latest price for each code, received over a TCP socket from one of a list of hosts.
 * start launches a watchdog thread that every 2 s pauses reading while the app is in the
 * background or has no network, and otherwise starts a reader thread when none is running. The
 * reader connects, strips an 8-byte header from each read, parses the rest as a quote message,
 * stores each price in dataMap and updates the matching bean from controlCenter. On a connection
 * error the reader moves to the next host and ends, and the watchdog starts a new reader on a
 * later cycle.
 */
package com.cn.brilaria.activity.control;

import cn.com.landerix.BaibeiPriceBean;

import com.android.util.ApplicationContext;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activityhelp.NetworkStateMonitor;

import java.io.DataInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;

/**
 * 价格网络
 */
public class PriceSocketManager {

    /**
     * Position in hosts and ports, advanced after each failed connection and always used modulo
     * hostSize.
     */
    private int useIndex = 0;
    private String[] hosts;
    private int[] ports;
    private int hostSize;
    private PriceControlCenter controlCenter;


    byte[] send = new byte[8];

    public static long serverTime;

    /**
     * Returns the last received price, or 0 if the code has not arrived yet; the lock is needed
     * because the reader thread writes the map.
     */
    public float getPrice(String code) {
        Float p;
        synchronized (dataMap) {
            p = dataMap.get(code);
        }
        if (p != null)
            return p;
        return 0;
    }


    public PriceSocketManager(PriceControlCenter controlCenter) {
        this.controlCenter = controlCenter;
        this.mainContextActivity = ApplicationContext.getApplication()
                .getMainContextActivity();
    }

    /**
     * Hosts and ports are paired by index; hosts must be non-empty before start, since its length
     * is the modulus for useIndex, and ports needs at least as many entries.
     */
    public void setHostData(String[] host, int[] port) {
        this.hosts = host;
        this.ports = port;
        this.hostSize = host.length;
    }

    public static boolean isConnect() {
        return isConnect;
    }

    /**
     * Volatile because exit and the watchdog set these flags while the reader thread reads them.
     */
    private volatile boolean isExit = false;
    private volatile boolean isPause = false;
    /**
     * Shared by all instances through the static isConnect(); set on the first quote packet and
     * cleared when the reader ends.
     */
    private static volatile boolean isConnect = false;
    private volatile Thread mThreadCheck;
    private volatile Thread mThreadPrice;
    private MainContextActivity mainContextActivity;

    /**
     * Guarded by synchronizing on the map itself, both here and in the reader.
     */
    private HashMap<String, Float> dataMap = new HashMap<String, Float>();

    /**
     * Starts a reader only when none exists; the reader clears mThreadPrice in its finally block
     * so a later call can start a new one.
     */
    private void getPrice() {
        if (mThreadPrice == null) {
            mThreadPrice = new Thread() {
                public void run() {
                    Socket socket = null;
                    DataInputStream input = null;
                    try {
                        socket = new Socket();
                        SocketAddress socAddress = new InetSocketAddress(
                                hosts[useIndex % hostSize],
                                ports[useIndex % hostSize]);
                        // A timeout of 0 makes read block indefinitely, so the pause and exit
                        // flags are checked only after a read returns.
                        socket.setSoTimeout(0);
                        socket.setKeepAlive(true);
                        socket.connect(socAddress, 6000);
                        input = new DataInputStream(socket.getInputStream());
                        byte[] buffer = new byte[1024];
                        while (true) {
                            // Leaving through return still runs the finally block, which clears
                            // mThreadPrice and isConnect.
                            if (isExit || isPause) {
                                input.close();
                                socket.close();
                                return;
                            }
                            int size = input.read(buffer);
                            // Each read is handled as one packet with no framing: a 120-byte read
                            // skips 8 header bytes and parses buffer[8..119] as a 112-byte
                            // message.
                            if (size > 8) {// 接收到正常行情数据

                                isConnect = true;

                                byte[] data = new byte[size - 8];
                                for (int i = 0; i < data.length; i++) {
                                    data[i] = buffer[i + 8];
                                }

                                mainContextActivity.setNetWork(true);
                                try {
                                    ClientCmd.PROTO_CLT_QUOTA_DATA re = ClientCmd.PROTO_CLT_QUOTA_DATA
                                            .parseFrom(data);

                                    int count = re.getNodeListCount();
                                    // Set only when a code already stored gets a different price,
                                    // so a code seen for the first time does not trigger
                                    // flushPrice.
                                    boolean isHaveChange = false;
                                    for (int i = 0; i < count; i++) {
                                        String code = re.getNodeList(i).getStrName();
                                        float price = re.getNodeList(i).getFNewPrice();

                                        Float savePrice;
                                        synchronized (dataMap) {
                                            savePrice = dataMap.get(code);
                                        }
                                        if (savePrice != null) {
                                            if (price != savePrice)
                                                isHaveChange = true;
                                        }
                                        synchronized (dataMap) {
                                            dataMap.put(code, price);
                                        }
                                        BaibeiPriceBean bean = controlCenter
                                                .getBaibeiPriceBean(code);
                                        if (bean != null){
                                            bean.time=re.getNodeList(i).getNTimeSec();
                                            bean.setNewPrice(price);
                                        }
						            }

                                    if (isHaveChange)
                                        controlCenter.flushPrice();

                                } catch (Exception e) {
                                }

                            } else {
                                // End of stream returns without advancing useIndex, so the next
                                // reader retries the same host.
                                if (size < 0)
                                    return;
                                // Covers an empty read and a single byte: wait
                                // 1s before reading again. Reads of 2 to 8 bytes loop straight
                                // back.
                                if (size <= 1)

                                    try {
                                        Thread.sleep(1000);
                                    } catch (Exception e) {
                                    }
                            }
                        }
                    } catch (Exception e1) {
                        // 连接异常，切换到下一个地址
                        useIndex++;
                        // With 3 hosts, a failure at index 2 gives 3 % 3 = 0, wrapping back to the
                        // first host.
                        useIndex = useIndex % hostSize;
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
                        // Clearing this lets the watchdog start a fresh reader on its next cycle.
                        mThreadPrice = null;
                        // The network-lost notice is sent only if this connection had received
                        // quote data.
                        if (isConnect) {
                            mainContextActivity.setNetWork(false);
                        }
                        isConnect = false;
                    }
                }
            };
            mThreadPrice.start();
        }
    }

    /**
     * At most one watchdog runs; calling start again while it is alive only resets isExit.
     */
    public void start() {
        isExit = false;
        if (mThreadCheck == null) {
            mThreadCheck = new Thread() {
                public void run() {
                    // The identity check stops an old watchdog once exit has cleared the field and
                    // start has created a new one.
                    while (!isExit && mThreadCheck == this) {
                        if (ApplicationContext.getApplication().isBackground()
                                || !NetworkStateMonitor.isHaveNetwork) {
                            isPause = true;
                        } else {
                            isPause = false;
                            if (mThreadPrice == null) {
                                getPrice();
                                controlCenter.flushPriceNow();
                            }

                        }
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e1) {
                        }
                        // priceTick runs about every 2 s, whether or not reading is paused.
                        controlCenter.priceTick();
                    }
                    if (mThreadCheck == this)
                        mThreadCheck = null;
                }
            };
            mThreadCheck.start();
        }
    }

    /**
     * The reader notices isExit only after its current blocking read returns.
     */
    public void exit() {
        isExit = true;
        mThreadCheck = null;
    }
}
