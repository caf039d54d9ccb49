/*
 * Stand-in for the Luckcome fetal-monitor decoder (not served; no monitor here). The monitor's
 * byte stream is cut into frames of 9 bytes: 0x55 0xAA, type 0x01, fetal heart rate, toco, afm,
 * flags (bits 0-1 signal, bit 2 afm, bit 3 fetal movement, bit 4 toco reset), battery 0-3, and the
 * low byte of the sum of bytes 2-7. A frame with a wrong sum is dropped. The app's commands go out
 * in the same framing: type 0x02 marks a fetal movement, type 0x03 resets toco to the value.
 */
package com.luckcome.lmtpdecorder;

import com.luckcome.lmtpdecorder.data.FhrData;

public class LMTPDecoder {
    public static final int FRAME_LENGTH = 9;
    public static final byte TYPE_DATA = 1, TYPE_FM = 2, TYPE_TOCO_RESET = 3;

    public interface Listener {
        void onData(FhrData data);
    }

    private final Listener listener;
    private final byte[] frame = new byte[FRAME_LENGTH];
    private int count;

    public LMTPDecoder(Listener listener) {
        this.listener = listener;
    }

    /** Feeds bytes as they arrive; each complete, well-summed data frame is handed to the listener. */
    public synchronized void putData(byte[] buf, int len) {
        for (int i = 0; i < len; i++) {
            byte b = buf[i];
            // resynchronise on the header: 0x55 then 0xAA
            if (count == 0 && b != 0x55 || count == 1 && b != (byte) 0xAA) {
                count = b == 0x55 ? 1 : 0;
                continue;
            }
            frame[count++] = b;
            if (count == FRAME_LENGTH) {
                count = 0;
                if (frame[2] == TYPE_DATA && frame[8] == sum(frame, 7)) {
                    listener.onData(decode(frame));
                }
            }
        }
    }

    private static FhrData decode(byte[] f) {
        FhrData d = new FhrData();
        d.fhr1 = f[3] & 0xFF;
        d.toco = f[4] & 0xFF;
        d.afm = f[5] & 0xFF;
        d.fhrSignal = (byte) (f[6] & 0x03);
        d.afmFlag = (byte) (f[6] >> 2 & 1);
        d.fmFlag = (byte) (f[6] >> 3 & 1);
        d.tocoFlag = (byte) (f[6] >> 4 & 1);
        d.devicePower = f[7];
        return d;
    }

    /** A command frame: header, type, value, the low byte of type + value. */
    public static byte[] command(byte type, int value) {
        byte[] c = {0x55, (byte) 0xAA, type, (byte) value, 0};
        c[4] = sum(c, 3);
        return c;
    }

    private static byte sum(byte[] f, int last) {
        int s = 0;
        for (int i = 2; i <= last; i++) s += f[i] & 0xFF;
        return (byte) s;
    }
}
