/*
 * File helpers built on java.io. Each write or copy opens its streams in try-with-resources and
 * reports an IOException by logging it and returning false. readEcgFile returns whatever lines it
 * read instead of throwing. The app root is a folder named after the package under external
 * storage, created on each lookup. deleteFile recurses depth first, so a directory is emptied
 * before its own delete.
 */
package com.brarivik.base_module.utils;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.brarivik.base_module.SDKUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作: 应用根目录 (外部存储下以包名命名), 建目录、写入、复制、删除, 按行读取心电数据
 */
public class ToolsFileOperation {

    /** 应用根目录, 不存在时创建 */
    public static String getAppRootDir(Context context) {
        // The path is returned whether mkdirs creates the folder or it already exists.
        String dirPath = Environment.getExternalStorageDirectory() + File.separator + context.getPackageName();
        new File(dirPath).mkdirs();
        return dirPath;
    }

    /** SDK 上下文的应用根目录 */
    public static String obtainAppRootPath() {
        return getAppRootDir(SDKUtils.mContext);
    }

    public static boolean createFolder(String path) {
        File dir = new File(path);
        // True when a directory is already there or was created; false when a plain file occupies
        // the path or creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createFileWithByte(String path, byte[] bytes) {
        // FileOutputStream replaces an existing file's contents, and the parent folder must
        // already exist.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            LogUtil.e("createFileWithByte: " + e);
            return false;
        }
    }

    public static boolean saveFile(String path, String content) {
        // Encodes as UTF-8 and then writes like createFileWithByte; content must not be null.
        return createFileWithByte(path, content.getBytes(StandardCharsets.UTF_8));
    }

    /** 删除文件或整个目录 */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so only directories recurse; their children go
        // first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            // Copies in 8 KB chunks, writing only the n bytes each read returned; the target file
            // is replaced.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtil.e("copyFile: " + e);
            return false;
        }
    }

    /** 心电数据文件的各行 (读不到时为空) */
    public static List<String> readEcgFile(String path) {
        List<String> lines = new ArrayList<>();
        // FileReader uses the default charset; readLine strips line terminators.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // On failure the lines read before the error are still returned, and a missing file
            // gives an empty list.
            LogUtil.e("readEcgFile: " + e);
        }
        return lines;
    }

    /** 按扩展名的 MIME 类型, 未知时为任意类型 */
    public static String getMimeType(File file) {
        String name = file.getName();
        // Takes the text after the last dot; with no dot, lastIndexOf is -1 and the whole name is
        // used, so report.PDF gives pdf and README gives readme.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}
