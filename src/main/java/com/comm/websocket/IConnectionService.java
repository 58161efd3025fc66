/*
 * Declares the calls a bound connection service offers. Stub is the Binder base the service
 * extends, and asInterface gives a client that same object back when both are in one process.
 */
package com.comm.websocket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * ConnectionService的接口(AIDL的形式), 只在本进程内使用
 */
public interface IConnectionService extends IInterface {

    public static abstract class Stub extends Binder implements IConnectionService {
        private static final String DESCRIPTOR = "com.comm.websocket.IConnectionService";

        public Stub() {
            // Registering the descriptor is what lets queryLocalInterface find this object again
            // in asInterface.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 同进程绑定时返回服务里的Stub本身; 不是本进程的binder时返回null
         */
        public static IConnectionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IConnectionService) {
                return (IConnectionService) iin;
            }
            // No proxy is built for a binder from another process, so callers have to handle null.
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * 发送请求
     *
     * @param className   发送请求的类名(随返回的广播带回)
     * @param getRespCode 反馈代码
     * @param request     加密后的请求
     */
    public void sendRequest(String className, int getRespCode, String request) throws RemoteException;

    public void closeSocket() throws RemoteException;

    public void setLoginStatus(boolean isLogin) throws RemoteException;

    public boolean isLogin() throws RemoteException;
}
