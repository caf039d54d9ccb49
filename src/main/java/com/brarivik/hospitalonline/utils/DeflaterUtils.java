/*
 * Compresses a string with Deflater at best compression and wraps the bytes in unpadded Base64,
 * and reverses that with Inflater. Both sides convert text with the platform default charset, so
 * output of zipString round-trips through unzipString.
 */
package com.brarivik.hospitalonline.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DeflaterUtils {
    public static String zipString(String unzipString) {
        Deflater deflater;
        byte[] buffer;
        ByteArrayOutputStream bos;
        String zipString;

        deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(unzipString.getBytes());
        deflater.finish();

        buffer = new byte[256];

        bos = new ByteArrayOutputStream(256);

        // deflate fills at most 256 bytes per call, so output is collected chunk by chunk until
        // the stream reports finished; end then frees the native zlib state.
        while (!deflater.finished()) {
            int byteCount = deflater.deflate(buffer);
            bos.write(buffer, 0, byteCount);
        }

        deflater.end();

        zipString = Base64.encodeToString(bos.toByteArray(), Base64.NO_PADDING);

        return zipString;
    }

    public static String unzipString(String zipString) {
        byte[] zipBuffer;
        Inflater inflater;
        byte[] buffer;
        String unzipString;

        zipBuffer = Base64.decode(zipString, Base64.NO_PADDING);

        inflater = new Inflater();
        inflater.setInput(zipBuffer);
        buffer = new byte[256];

        ByteArrayOutputStream byteArrayOutputStream;
        byteArrayOutputStream = new ByteArrayOutputStream(256);

        try {
            while (!inflater.finished()) {
                int length;

                length = inflater.inflate(buffer);
                // Zero bytes produced while more input or a preset dictionary is needed means the
                // data is truncated or cannot be inflated here, so null is returned, just as for
                // malformed data.
                if (length == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                byteArrayOutputStream.write(buffer, 0, length);
            }
        } catch (DataFormatException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            inflater.end();
        }

        unzipString = byteArrayOutputStream.toString();

        return unzipString;
    }

}
