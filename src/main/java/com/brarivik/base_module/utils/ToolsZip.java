/*
 * Zips a file or a directory tree into one archive by walking it recursively. Extraction throws on
 * any entry whose resolved path leaves the output folder. Both directions stream through an 8 KB
 * buffer in copy, and try-with-resources closes the streams even when an exception is thrown.
 */
package com.brarivik.base_module.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 压缩与解压: 目录下的文件 (含子目录) 压成一个 zip, 条目名为相对目录的路径; 解压到给定目录
 */
public class ToolsZip {

    public static void ZipFolder(String srcPath, String zipPath) throws Exception {
        File src = new File(srcPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // A lone file becomes one entry named after it. A directory's own name is left out, so
            // entries are relative to it, and empty folders produce no entries because only files
            // get one.
            add(out, src, src.isDirectory() ? "" : src.getName());
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) return;
            for (File child : children) {
                // Example: with src as the root, src/a/b.txt becomes entry a/b.txt.
                add(out, child, name.isEmpty() ? child.getName() : name + "/" + child.getName());
            }
            return;
        }
        // copy does not close out, so the zip stream stays open for the next entry and closeEntry
        // ends this one.
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        }
        out.closeEntry();
    }

    public static void UnZipFolder(String zipPath, String outPath) throws Exception {
        File root = new File(outPath);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                String rootPath = root.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                // Canonical paths resolve ".." and links, so an entry named ../x lands outside and
                // throws; files already written stay in place. Requiring rootPath plus a separator
                // keeps a sibling such as out2 from matching out.
                if (!targetPath.equals(rootPath) && !targetPath.startsWith(rootPath + File.separator)) {
                    throw new IOException("Entry is outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are created here because a folder entry may be missing or come
                // after its files.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    // copy stops at the end of the current entry, where read returns -1, and
                    // leaves the zip stream open for getNextEntry.
                    copy(in, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
