package com.brarivik.hospitalonline.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DeflaterUtils {
    /**
     * Compresses the default-charset bytes at the highest level. The Base64 output has no '='
     * padding but does keep line breaks, so `unzipString` must decode with the same flag.
     */
    public static String zipString(String unzipString) {
        Deflater rle;
        byte[] buffer;
        ByteArrayOutputStream bos;
        String zipString;

        rle = new Deflater(Deflater.BEST_COMPRESSION);
        rle.setInput(unzipString.getBytes());
        rle.finish();

        buffer = new byte[256];

        bos = new ByteArrayOutputStream(256);

        // The output can be larger than the 256-byte buffer, so this loops until the deflater has
        // finished.
        while (!rle.finished()) {
            int byteCount = rle.deflate(buffer);
            bos.write(buffer, 0, byteCount);
        }

        rle.end();

        zipString = Base64.encodeToString(bos.toByteArray(), Base64.NO_PADDING);

        return zipString;
    }

    /**
     * Returns null for corrupt deflate data and decodes the bytes with the default charset.
     */
    public static String unzipString(String zipString) {
        byte[] zipBuffer;
        Inflater derle;
        byte[] zipfinished;
        String unzipString;

        zipBuffer = Base64.decode(zipString, Base64.NO_PADDING);

        derle = new Inflater();
        derle.setInput(zipBuffer);
        zipfinished = new byte[256];

        ByteArrayOutputStream byteArrayOutputStream;
        byteArrayOutputStream = new ByteArrayOutputStream(256);

        try {
            while (!derle.finished()) {
                int length;

                length = derle.inflate(zipfinished);
                if (length == 0 && (derle.needsInput() || derle.needsDictionary())) {
                    return null;
                }
                byteArrayOutputStream.write(zipfinished, 0, length);
            }
        } catch (DataFormatException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            derle.end();
        }

        unzipString = byteArrayOutputStream.toString();

        return unzipString;
    }

}
