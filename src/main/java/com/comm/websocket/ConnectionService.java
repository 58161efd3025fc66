/*
 * Android bound service that owns the one WebSocket connection and exposes it through a binder. A
 * caller's sendRequest records its class name and response code, fetches the shared SocketClient
 * from SocketManager, attaches this service's callback, connects if needed and sends. Incoming
 * messages are parsed into SocketResult and rebroadcast inside the app, with the function code as
 * the action and the last recorded class name and code attached; function code 131294 also starts
 * a 10-second heartbeat. On close the heartbeat stops and the manager's client is dropped, so the
 * next request builds a new one. A receiver registered in onCreate tracks login state and, while
 * logged in and in the foreground, re-sends the stored login request when connectivity changes.
 */
package com.comm.websocket;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.util.AESUtil;
import com.android.util.ApplicationContext;
import com.android.util.LogUtil;
import com.cn.dy.bean.request.HeartBeatRequest;
import com.cn.dy.bean.request.LoginRequest;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.example.demotrade.R;
import com.util.GsonUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * SOCKET长连接SERVICE
 */
public class ConnectionService extends Service {
    // socket客户端对象
    private SocketClient socketClient;

    /**
     * The task and the timer are created together in startHeartBeatTimer and cleared together in
     * stopHeartBeatTimer; both being non-null means a heartbeat is running.
     */
    private TimerTask mHeartBeatTask;
    private Timer mHeartBeatTimer;

    // 是否登录状态
    private boolean isLogin = false;

    /**
     * 网络状态变化
     */
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * 服务器返回的数据
     */
    public final static String DATA = "Socket_Data";

    /**
     * 出错的情况
     */
    public final static String ERROR = "Socket_Error";

    /**
     * 正常断开
     */
    public final static String CLOSE = "Socket_Close";

    /**
     * 发送请求的类名称
     */
    public final static String CUR_CLASS = "Socket_Curent_Class";

    /**
     * 发送请求反馈代码
     */
    public final static String RESP_CODE = "Socket_Resp_Code";

    /**
     * 登录状态广播
     */
    public static final String SOCKET_LOGIN = "Socket_Login";

    /**
     * Boolean extra read from SOCKET_LOGIN broadcasts; a missing extra counts as false.
     */
    public static final String IS_LOGIN = "Is_Login";

    /**
     * 发送请求的类名称
     */
    private String curClassName;

    /**
     * 发送请求返回代码
     */
    private int respCode;

    /**
     * Returned from onBind. The caller tag is a single pair of fields, so each sendRequest
     * overwrites the tag that every later broadcast carries, whichever request the message
     * answers.
     */
    IConnectionService.Stub mbinder = new IConnectionService.Stub() {
        @Override
        public synchronized void sendRequest(String className, int getRespCode, String request) throws RemoteException {
            try {
                setCurClassName(className);
                setRespCode(getRespCode);
                // Fetched again on each request because onClose clears the manager's copy; a fresh
                // client has no callback yet, which is why it is attached only when null.
                socketClient = SocketManager.getInstance();
                if (socketClient.getCallback() == null) {
                    socketClient.setCallback(callback);
                }
                // Blocks this binder thread until the handshake finishes, so send runs only on an
                // opened socket.
                socketClient.connected();
                socketClient.send(request);
            } catch (Exception e) {
                // Any exception from building the URI, connecting or sending is only printed, so
                // the remote caller sees no error.
                e.printStackTrace();
            }
        }

        @Override
        public void closeSocket() throws RemoteException {
            try {
                if (socketClient != null) {
                    if (socketClient.isConnecting() || socketClient.isOpen()) {
                        // Waits for the close handshake; the callback's onClose then stops the
                        // heartbeat and clears the shared client.
                        socketClient.closeBlocking();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setLoginStatus(boolean isLogin) throws RemoteException {
            // Same flag that a SOCKET_LOGIN broadcast sets; either path turns
            // reconnect-on-network-change on or off.
            ConnectionService.this.isLogin = isLogin;
        }

        @Override
        public boolean isLogin() throws RemoteException {
            return ConnectionService.this.isLogin;
        }
    };

    public WebSocketCallback callback = new WebSocketCallback() {

        @Override
        public synchronized void onMessage(String message) {
            // A null parse result drops the message without any broadcast.
            SocketResult socketResult = GsonUtil.jsonToBean(message, SocketResult.class);
            if (null != socketResult) {
                // Codes 131327 and 10001004 are handled here and never broadcast; every other code
                // becomes a broadcast.
                switch (socketResult.getFunCode()) {
                    case 131327://刷新交易账户
                        ApplicationContext.getApplication().tAccount();
                        break;
                    case 10001004://心跳回复
                        System.out.println("HeartBeat: Service is connecting");
                        break;
                    default:
                        // 收到该功能码后启动心跳
                        if (131294 == socketResult.getFunCode()) {
                            // Repeated 131294 messages do not stack timers, because
                            // startHeartBeatTimer returns early while one is running.
                            startHeartBeatTimer();
                        }
                        Intent intent = new Intent();
                        // Receivers listen for the numeric code as text, e.g. code 131294 arrives
                        // with action "131294".
                        intent.setAction(String.valueOf(socketResult.getFunCode()));
                        // Limits delivery to this app's own receivers.
                        intent.setPackage(ConnectionService.this.getPackageName());
                        intent.putExtra(DATA, socketResult.getData());
                        intent.putExtra(CUR_CLASS, getCurClassName());
                        intent.putExtra(RESP_CODE, getRespCode());
                        ConnectionService.this.sendBroadcast(intent);
                        break;
                }
            }
        }

        @Override
        public void onError(Exception ex) {
            Intent intent = new Intent();
            intent.setAction(ERROR);
            intent.setPackage(ConnectionService.this.getPackageName());
            // getMessage can be null, so receivers may get a null ERROR extra.
            intent.putExtra(ERROR, ex.getMessage());
            ConnectionService.this.sendBroadcast(intent);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // Stopped first so no beat fires against the closing socket.
            stopHeartBeatTimer();
            Intent intent = new Intent();
            intent.setAction(CLOSE);
            intent.setPackage(ConnectionService.this.getPackageName());
            intent.putExtra("CODE", code);
            intent.putExtra("REASON", reason);
            intent.putExtra("REMOTE", remote);
            intent.putExtra(CUR_CLASS, getCurClassName());
            intent.putExtra(RESP_CODE, getRespCode());
            ConnectionService.this.sendBroadcast(intent);
            // The next SocketManager.getInstance builds a new client; this service's socketClient
            // field keeps the closed one until the next request or reconnect replaces it.
            SocketManager.setNullSocketClient();
        }

    };

    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CONNECTIVITY_CHANGE_ACTION.equals(action)) {
                // Network changes are ignored unless logged in and the app is in the foreground.
                if (isLogin && !ApplicationContext.isApplicationBroughtToBackground(getApplicationContext())) {
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    // No active network gives a null name, which only shows the not-connected
                    // toast and sends nothing.
                    String netWorkName = info == null ? null : info.getTypeName();
                    if (null == netWorkName) {
                        LogUtil.showInstanceToast(R.string.network_not_connected, context);
                    } else {
                        LogUtil.showInstanceToast(R.string.tip_net_change_relogin, context);

                        try {
                            LoginRequest request = SystemDataHelp.getAccountHelp().getLoginRequest();
                            // Without a stored login request, only the toast is shown.
                            if (null != request) {
                                socketClient = SocketManager.getInstance();
                                if (socketClient.getCallback() == null) {
                                    socketClient.setCallback(callback);
                                }
                                // Waits for the handshake before sending the encrypted login
                                // request.
                                socketClient.connectBlocking();
                                socketClient.send(AESUtil.getEncryptString(request));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (SOCKET_LOGIN.equals(action)) {
                // Other components toggle login state by broadcasting SOCKET_LOGIN with IS_LOGIN.
                isLogin = intent.getBooleanExtra(IS_LOGIN, false);
            }
        }

    };

    @Override
    public void onCreate() {
        // 动态注册网络变化广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        filter.addAction(SOCKET_LOGIN);
        // Registered for the service's lifetime and unregistered in onDestroy.
        registerReceiver(networkChangeReceiver, filter);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return mbinder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(networkChangeReceiver);
        // Stopped so the timer thread does not outlive the service.
        stopHeartBeatTimer();
        super.onDestroy();
    }

    /**
     * SETTER.发送请求之后获取到反馈标示
     *
     * @param respCode the respCode to set
     */
    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    /**
     * GETTER.获取到的反馈标识
     *
     * @return the respCode
     */
    public int getRespCode() {
        return respCode;
    }

    /**
     * SETTER.发送请求的类名
     *
     * @param curClassName the curClassName to set
     */
    public void setCurClassName(String curClassName) {
        this.curClassName = curClassName;
    }

    /**
     * GETTER.发送请求的类名
     *
     * @return the curClassName
     */
    public String getCurClassName() {
        return curClassName;
    }

    private void startHeartBeatTimer() {
        // A heartbeat is already running, so nothing is scheduled.
        if (mHeartBeatTask != null && mHeartBeatTimer != null) {
            return;
        }
        if (mHeartBeatTask == null) {
            mHeartBeatTask = new TimerTask() {
                @Override
                public void run() {
                    sendHeartBeat();
                }
            };
        }
        if (mHeartBeatTimer == null) {
            mHeartBeatTimer = new Timer();
        }
        // First beat at once (delay 0), then every 10000 ms; a cancelled Timer cannot be
        // rescheduled, which is why stopHeartBeatTimer nulls both and this creates fresh ones.
        mHeartBeatTimer.schedule(mHeartBeatTask, 0, 10000);
    }

    private void stopHeartBeatTimer() {
        if (mHeartBeatTimer != null) {
            // Cancelling the timer discards its scheduled task and ends its thread.
            mHeartBeatTimer.cancel();
            mHeartBeatTimer = null;
        }
        if (mHeartBeatTask != null) {
            mHeartBeatTask.cancel();
            mHeartBeatTask = null;
        }
    }

    public void sendHeartBeat() {
        // Beats only while the socket is open; on other ticks nothing is sent but the timer keeps
        // running until stopped.
        if (mbinder != null && socketClient != null && socketClient.isOpen() && !socketClient.isClosed()) {
            try {
                HeartBeatRequest request = new HeartBeatRequest();
                String data = GsonUtil.objectToJson(request);
                // The heartbeat JSON is encrypted the same way as the login request before it is
                // sent.
                String send = AESUtil.getEncryptString(data);
                socketClient.send(send);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
