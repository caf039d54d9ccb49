/* Stand-in for Kingsoft KS3 Android SDK (not served): a downloaded object and the file it was written to. */
package com.ksyun.ks3.model;

import java.io.File;

public class Ks3Object {
    private final File file;

    public Ks3Object(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
