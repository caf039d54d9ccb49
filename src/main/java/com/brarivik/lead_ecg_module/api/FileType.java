package com.brarivik.lead_ecg_module.api;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * MIME type of a file to upload, from its extension; unknown ones are sent as bytes.
 */
public class FileType {
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }
}
