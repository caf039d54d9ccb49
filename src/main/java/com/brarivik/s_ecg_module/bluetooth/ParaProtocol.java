/*
 * Reassembles byte chunks received over Bluetooth into framed packets and hands each packet's
 * payload to a registered OnProtocol listener as SECGBTData. dealWithData decides whether a chunk
 * already spans a whole 'S'…'P' run or must be joined with earlier chunks in pendingBytes.
 * parsePackets then walks the bytes through a small state machine that fills the packetData
 * buffer. Both the singleton and that static buffer are shared process-wide, so every caller
 * shares one pending tail and one parse buffer.
 */
package com.brarivik.s_ecg_module.bluetooth;

import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.s_ecg_module.bean.SECGBTData;
import com.brarivik.s_ecg_module.utils.BluetoothTools;

import java.nio.ByteBuffer;

public class ParaProtocol {

    private static final String TAG = "ParaProtocol";

    private static ParaProtocol instance;

    /**
     * Capacity 67 caps the stored bytes of one frame; a frame that would need more is dropped at
     * the hasRemaining check in parsePackets.
     */
    private static ByteBuffer packetData = ByteBuffer.allocate(67);

    /**
     * Bytes carried between dealWithData calls until a whole frame is assembled; null means no
     * partial frame is pending.
     */
    private byte[] pendingBytes;

    public static ParaProtocol getInstance() {
        if (instance == null) {
            instance = new ParaProtocol();
        }
        return instance;
    }

    /**
     * Packet type codes: ECG, ACC, Heart_rate, Battery and Connection hold the same values as the
     * type constants in BTDeviceSHWC.
     */
    public static final byte ECG = 0;

    public static final byte ACC = 2;

    public static final byte Heart_rate = 5;

    public static final byte Battery = 11;

    public static final byte Command = 13;

    public static final byte Connection = 15;

    private OnProtocol onProtocol;

    private ParaProtocol(){}

    public void setOnProtocol(OnProtocol onProtocol) {
        this.onProtocol = onProtocol;
    }

    public void dealWithData(byte[] bytes) {
        // A chunk that starts with 'S' and ends with 'P' is parsed on its own. Any other chunk is
        // appended to pendingBytes until the joined bytes start with 'S' and end with 'P'. An empty
        // chunk is not allowed here.
        if (bytes[0] == 'S' && bytes[bytes.length - 1] == 'P'){
            LogUtil.e(TAG, "完整数据条");
            parsePackets(bytes);
        }else {
            LogUtil.e(TAG, "补充数据条");
            pendingBytes = BluetoothTools.combineByte(pendingBytes, bytes);
            if (pendingBytes != null && pendingBytes[0] != 'S') {
                // Joined bytes without a leading 'S' can never form a frame.
                pendingBytes = null;
            } else if (pendingBytes != null &&
                    pendingBytes[0] == 'S' && pendingBytes[pendingBytes.length - 1] == 'P') {
                LogUtil.e(TAG, "补充完整数据条");
                parsePackets(pendingBytes);
                pendingBytes = null;
            }
        }
    }

    /**
     * 按 'S' 起始、长度字节、数据、'P' 结束的帧格式解析数据包
     */
    private void parsePackets(byte[] tempBytes) {
        // current is 0 while waiting for 'S', 1 when the next byte is the length, and 2 while
        // storing payload. A frame ends when 'P' arrives after exactly length+1 stored bytes, so
        // for S,2,a,b,c,P the three bytes a,b,c are emitted. Bytes before the first 'S' fall
        // through every branch and are ignored.
        int current = 0;
        byte length = 0;
        for (byte data : tempBytes) {
            if (data == 'S' && current == 0) {
                current = 1;
                packetData.clear();
            } else {
                // Storing one byte past length+1 without a closing 'P' marks the frame as
                // malformed, so it is discarded and the current byte is skipped rather than
                // treated as a new start.
                if (packetData.position() > length + 1) {
                    current = 0;
                    length = 0;
                    packetData.clear();
                    continue;
                }
                if (current == 1) {
                    length = data;
                    current = 2;
                    continue;
                }
                // A 'P' that arrives before length+1 bytes are stored is kept as payload, and so
                // is an 'S' inside a frame, because both tests also depend on the state.
                if (data == 'P' && current == 2 && packetData.position() == length + 1 ) {
                    current = 0;
                    length = 0;
                    byte[] bytePack = new byte[packetData.position()];
                    packetData.flip();
                    packetData.get(bytePack);
                    packetData.clear();
                    if (onProtocol != null) {
                        LogUtil.e(TAG, "显示数据xxx");
                        onProtocol.onFinish(new SECGBTData(bytePack));
                    }
                    continue;
                }
                if (current == 2){
                    if (!packetData.hasRemaining()) {
                        current = 0;
                        length = 0;
                        packetData.clear();
                        continue;
                    }
                    packetData.put(data);
                }
            }
        }
    }

    public interface OnProtocol{
        void onFinish(SECGBTData btData);
    }

}
