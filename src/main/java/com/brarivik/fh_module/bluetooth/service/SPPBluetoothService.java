/*
 * Talks to the fetal-heart monitor over a classic Bluetooth serial link. start() closes any
 * earlier socket and starts a reader thread. That thread connects, reports the start status, and
 * feeds each chunk it reads to the shared decoder until the stream fails or ends. Commands are
 * written to the current socket's output stream. close() clears mSocket, which tells a reader
 * thread that the failure of its socket was expected.
 */
package com.brarivik.fh_module.bluetooth.service;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.brarivik.fh_module.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 经典蓝牙串口 (SPP) 胎心仪: 连接 RFCOMM 串口, 读线程把收到的字节交给解码器; 命令写入输出流。
 */
public class SPPBluetoothService extends BluetoothBaseService {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothSocket mSocket;
    private Thread readThread;

    public class BluetoothBinder extends Binder {
        public SPPBluetoothService getService() {
            return SPPBluetoothService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new BluetoothBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    @Override
    public void start() {
        close();
        // Connecting blocks, so it runs on this thread instead of the caller's.
        readThread = new Thread(this::read, "fh-spp-read");
        readThread.start();
    }

    private void read() {
        BluetoothSocket socket = null;
        try {
            socket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
        } catch (IOException | RuntimeException e) {
            info("connect " + e);
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            // A failed connect ends the thread without touching mSocket.
            status(R.string.service_get_socket_fail);
            return;
        }
        // Set only after connect succeeds, so write() skips commands until then.
        mSocket = socket;
        status(R.string.read_data_start);
        byte[] buf = new byte[256];
        try {
            InputStream in = socket.getInputStream();
            // Only the first n bytes of the reused buffer are new; read returns -1 at end of
            // stream, which ends the loop.
            for (int n; (n = in.read(buf)) >= 0; ) {
                decoder.putData(buf, n);
            }
            // End of stream takes the same path as a read error.
            throw new IOException("end of stream");
        } catch (IOException e) {
            // closing the socket here ends the thread without a failure
            if (mSocket == socket) {
                // The socket is still current, so this is a real drop: log it, close, then report
                // a read failure.
                info("read " + e);
                close();
                readFailed();
            }
        }
    }

    private void close() {
        BluetoothSocket socket = mSocket;
        // Cleared before closing, so the reader thread sees that its socket is no longer current
        // when its read fails.
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void write(byte[] command) {
        BluetoothSocket socket = mSocket;
        if (socket != null) {
            try {
                socket.getOutputStream().write(command);
            } catch (IOException e) {
                // Write errors are only logged through dispInfor; the connection status is not
                // changed.
                info("write " + e);
            }
        }
    }
}
