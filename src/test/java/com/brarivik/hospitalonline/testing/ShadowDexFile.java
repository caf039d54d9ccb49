/*
 * Replaces the platform's dex reader inside Robolectric, so code that enumerates an app's classes
 * sees the JVM's classes instead. The constructors, loadDex and close open nothing, and entries
 * serves the name list from classNames. That list is built on first use: classPath gathers the
 * class path entries plus those named by each jar's manifest Class-Path, and scan turns each
 * directory or jar into dotted class names. The result is kept in one static cache that every
 * instance shares.
 */
package com.brarivik.hospitalonline.testing;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no dex files: ARouter (ClassUtils.getFileNameByPackageName) opens
 * new DexFile(applicationInfo.sourceDir) / DexFile.loadDex(...) and walks entries() to find
 * com.alibaba.android.arouter.routes.* classes. This shadow answers entries() with the class
 * names found on the JVM class path (directories and jars; surefire's manifest-only booter jar
 * is followed through its Class-Path).
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    /**
     * Built lazily and never cleared. Two threads racing on the first call may both scan; the
     * later write wins with an equal list.
     */
    private static volatile List<String> cache;

    /**
     * Skips the real native open, so the file name passed in is ignored.
     */
    @Implementation
    protected void __constructor__(String fileName) {}

    @Implementation
    protected void __constructor__(File file) {}

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        // Returns a DexFile on the given path, so callers walk entries() just as after the
        // constructor; the output path and the flags are ignored.
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    @Implementation
    protected void close() {}

    static List<String> classNames() {
        List<String> c = cache;
        if (c == null) {
            // LinkedHashSet keeps first-seen order and drops a class name that appears in two
            // entries.
            Set<String> names = new LinkedHashSet<>();
            for (String entry : classPath()) scan(Paths.get(entry), names);
            cache = c = new ArrayList<>(names);
        }
        return c;
    }

    private static Set<String> classPath() {
        Set<String> out = new LinkedHashSet<>();
        // Splits on the platform's separator; an empty segment, as from a trailing separator, is
        // skipped.
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (e.isEmpty()) continue;
            out.add(e);
            // Every jar is opened, not just the booter; a jar without a manifest or without
            // Class-Path adds nothing. Each Class-Path item must be an absolute file URI, and any
            // item that fails to convert is skipped.
            if (e.endsWith(".jar")) {            // surefire booter: manifest-only jar
                try (JarFile jf = new JarFile(e)) {
                    Manifest mf = jf.getManifest();
                    String cp = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
                    if (cp != null) {
                        for (String u : cp.trim().split("\\s+")) {
                            try { out.add(Paths.get(URI.create(u)).toString()); } catch (Exception ignored) {}
                        }
                    }
                } catch (IOException ignored) {}
            }
        }
        return out;
    }

    private static void scan(Path p, Set<String> names) {
        String s = p.toString();
        // Any entry whose path contains android-all is skipped, so framework classes never reach
        // the list.
        if (s.contains("android-all")) return;              // framework, never has routes
        if (Files.isDirectory(p)) {
            try (Stream<Path> w = Files.walk(p)) {
                // Relativizing against the scanned root gives the package path. For example,
                // root/com/x/A.class becomes com/x/A.class and then com.x.A.
                w.filter(f -> f.toString().endsWith(".class")).forEach(f ->
                        names.add(toName(p.relativize(f).toString().replace(File.separatorChar, '/'))));
            } catch (IOException ignored) {}
        } else if (s.endsWith(".jar") && Files.isRegularFile(p)) {
            try (ZipFile z = new ZipFile(p.toFile())) {
                for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
                    String n = en.nextElement().getName();
                    if (n.endsWith(".class")) names.add(toName(n));
                }
            } catch (IOException ignored) {}
        }
    }

    /**
     * Drops the six-character .class suffix and turns slashes into dots, so com/a/B$C.class gives
     * com.a.B$C and nested classes keep their $ part.
     */
    private static String toName(String rel) {
        return rel.substring(0, rel.length() - ".class".length()).replace('/', '.');
    }
}
