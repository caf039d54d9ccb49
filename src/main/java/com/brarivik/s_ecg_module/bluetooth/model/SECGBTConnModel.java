/*
 * Opens a classic Bluetooth RFCOMM link to one device and reports through the supplied Handler.
 * connectTo starts a SocketThread that tries several ways to get a connected socket. On success,
 * connected() keeps the socket and its streams, posts message 1 and starts a ReadThread that posts
 * each received chunk as message 2; a final failure posts message 4. writeDataToDevice sends UTF-8
 * text on the stored output stream, and disconnectSocket closes the streams and the socket.
 * connectTo, connected and disconnectSocket share the instance lock, and the connect thread takes
 * that lock before handing over its socket.
 */
package com.brarivik.s_ecg_module.bluetooth.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelUuid;

import com.brarivik.base_module.utils.LogUtil;
import com.ksyun.ks3.util.Hex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SECGBTConnModel {

    private static final String TAG = "SECGBTConnModel";

    private static final String NAME = "BluetoothConn";
    // SPP UUID
    public final static UUID CUSTOM_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private Context mContext;

    private Handler mHandler;
    //蓝牙设备
    private BluetoothDevice mBluetoothDevice;

    // 蓝牙Socket连接
    private BluetoothSocket btSocket;

    //蓝牙数据输入输出流
    private InputStream btInStream = null;
    private OutputStream btOutStream = null;

    public SECGBTConnModel(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
    }

    /**
     * Returns at once; the outcome arrives later as Handler message 1 or 4.
     */
    public synchronized void connectTo(BluetoothDevice device) {
        this.mBluetoothDevice = device;
        new SocketThread(device).start();
    }

    /**
     * 是否使用修复 信道
     * @return boolean
     */
    private static boolean shouldUseFixChannel(){
        // True only for a few fixed pairs of OS release and manufacturer, such as a 4.1.x release
        // from one manufacturer; the reflective fallback then uses RFCOMM channel 6 instead of 1.
        if (Build.VERSION.RELEASE.startsWith("4.0.")) {
            if (Build.MANUFACTURER.equals("samsung"))
            {
                return true;
            }
            if (Build.MANUFACTURER.equals("HTC"))
            {
                return true;
            }
        }
        if (Build.VERSION.RELEASE.startsWith("4.1.")) {
            if (Build.MANUFACTURER.equals("samsung"))
            {
                return true;
            }
        }
        if (Build.MANUFACTURER.equals("Xiaomi")){
            if (Build.VERSION.RELEASE.equals("2.3.5"))
            {
                return true;
            }
        }
        return false;
    }

    public synchronized void disconnectSocket() {
        // Each close has its own try, so a failed stream close does not leave the socket open. The
        // fields are not reset, so they still refer to the closed objects.
        if(btInStream!=null){
            try {
                btInStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(btOutStream!=null){
            try {
                btOutStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(btSocket!=null){
            try {
                btSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called under the instance lock from SocketThread. If getting a stream throws, neither
     * message 1 nor the read thread follows, and no Handler message is posted at all.
     */
    private synchronized void connected(BluetoothSocket remoteSocket) {
        try {
            btSocket = remoteSocket;
            btInStream = remoteSocket.getInputStream();
            btOutStream = remoteSocket.getOutputStream();

            mHandler.sendEmptyMessage(1);
            new ReadThread().start();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写数据
     * @param str 要写入的字符串
     */
    public void writeDataToDevice(String str) {
        // Reading the field once into a local keeps the null check and the write on the same
        // stream if another thread replaces the field.
        OutputStream outStream = btOutStream;
        if(outStream!=null){
            try {
                outStream.write(str.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public class SocketThread extends Thread {
        private BluetoothSocket mSocket;
        private BluetoothDevice mDevice;

        public SocketThread(BluetoothDevice device) {
            mDevice = device;

            try {
                // The insecure variant opens the RFCOMM socket without requiring an authenticated
                // link.
                mSocket = device.createInsecureRfcommSocketToServiceRecord(CUSTOM_UUID);

                LogUtil.v(TAG,"默认UUID:" + CUSTOM_UUID.toString());
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "---->create() failed:" + e.getMessage());
            }
        }

        /**
         * Fallback order is the SPP UUID, then the device's first cached UUID, then reflective
         * createInsecureRfcommSocket on a fixed channel, then reflective createScoSocket. Each
         * step closes the previous socket before replacing it.
         */
        @Override
        public void run() {
            LogUtil.e(TAG, "socket开始连接");
            try {
                if (mSocket != null) {
                    mSocket.connect();

                    LogUtil.v(TAG, "---->[SocketThread] Connection successful");
                }

            } catch (IOException e) {
                LogUtil.e(TAG, "---->[SocketThread] Connection failed" + e.getMessage());

                try {

                    LogUtil.v(TAG, "-----使用远程设备端UUID连接--->");

                    ParcelUuid[] uuidTemp = mDevice.getUuids();
                    // With no cached UUIDs the socket is only closed. No exception is raised, so
                    // the reflective steps are skipped and the finally block reports failure.
                    if (uuidTemp == null || uuidTemp.length == 0) {
                        try {
                            mSocket.close();

                            LogUtil.e(TAG, "-----关闭蓝牙socket--->");
                        } catch (IOException e1) {
                            LogUtil.e(TAG, "关闭蓝牙socket失败" + e1.getMessage());
                        }
                    } else {

                        UUID uuid = uuidTemp[0].getUuid();

                        LogUtil.v(TAG,"远程设备端UUID:" + uuid.toString());

                        mSocket.close();

                        mSocket =  mDevice.createInsecureRfcommSocketToServiceRecord(uuid);

                        mSocket.connect();
                    }
                } catch (IOException e1) {

                    e1.printStackTrace();

                    Class<?> cls = mDevice.getClass();
                    Class<?>[] paramTypes = new Class<?>[]{int.class};

                    try {
                        LogUtil.v(TAG, "-----尝试反射连接--->");

                        Method m = cls.getMethod("createInsecureRfcommSocket", paramTypes);

                        mSocket.close();
                        if (shouldUseFixChannel()){
                            // createInsecureRfcommSocket(int) is a hidden BluetoothDevice method
                            // that takes an RFCOMM channel number, so it is reached by reflection.
                            mSocket = (BluetoothSocket) m.invoke(mDevice, Integer.valueOf(6));
                        }else {
                            mSocket = (BluetoothSocket) m.invoke(mDevice, Integer.valueOf(1));
                        }
                        if(mSocket != null){
                            mSocket.connect();
                        }

                    } catch (Exception e2) {
                        LogUtil.e(TAG, "-----反射失败--->" + e2.getMessage());

                        try {
                            LogUtil.v(TAG, "-----尝试第二种反射连接--->");

                            Method m = cls.getMethod("createScoSocket");

                            mSocket.close();
                            mSocket = (BluetoothSocket) m.invoke(mDevice);
                            if(mSocket != null){
                                mSocket.connect();
                            }
                        } catch (Exception e3) {
                            LogUtil.e(TAG, "-----反射2失败--->" + e3.getMessage());
                            try {
                                mSocket.close();

                                LogUtil.e(TAG, "-----关闭蓝牙socket--->");
                            } catch (IOException e4) {
                                LogUtil.e(TAG, "关闭蓝牙socket失败" + e4.getMessage());
                            }
                        }

                    }
                }
            } finally {
                // Success is judged only by isConnected on the last socket, whichever path ran. A
                // null socket, as when creation failed in the constructor, also ends in message 4.
                synchronized (SECGBTConnModel.this) {
                    if (mSocket != null && mSocket.isConnected()) {
                        connected(mSocket);
                    } else {
                        if (mSocket != null) {
                            try {
                                mSocket.close();

                                LogUtil.e(TAG, "-----关闭蓝牙socket--->");
                            } catch (IOException e5) {
                                LogUtil.e(TAG, "关闭蓝牙socket失败" + e5.getMessage());
                            }
                        }
                        // Connection failed
                        mHandler.sendEmptyMessage(4);
                    }
                }
            }
        }
    }

    /**
     * 读数据的线程
     */
    public class ReadThread extends Thread {

        @Override
        public void run() {
            if(btInStream!=null){
                try {
                    while (!this.isInterrupted()) {
                        // available() sizes the buffer, so each chunk holds only what has already
                        // arrived. When nothing is waiting, the buffer is empty, read returns 0
                        // and nothing is posted.
                        byte[] buffer = new byte[btInStream.available()];
                        int readBytes = btInStream.read(buffer);
                        if (readBytes > 0) {
                            LogUtil.i(TAG, "设备数据：" + Hex.encodeHexString(buffer));
                            // A new array is allocated on each pass, so a receiver can keep the
                            // posted buffer without it being overwritten.
                            mHandler.sendMessage(mHandler.obtainMessage(2, buffer));
                        }

                    }
                    btInStream.close();
                } catch (IOException e) {
                    // An IOException from read, such as after disconnectSocket closes the socket,
                    // ends the loop and the thread here.
                    e.printStackTrace();
                }
            }

        }
    }

}
