/* Stand-in for Kingsoft KS3 Android SDK (not served): an upload of a file under a key, the service's callback is not made. */
package com.ksyun.ks3.services.request;

import java.io.File;
import java.util.Map;

public class PutObjectRequest {
    private final String bucketname;
    private final String objectkey;
    private final File file;

    public PutObjectRequest(String bucketname, String objectkey, File file) {
        this.bucketname = bucketname;
        this.objectkey = objectkey;
        this.file = file;
    }

    public String getBucketname() {
        return bucketname;
    }

    public String getObjectkey() {
        return objectkey;
    }

    public File getFile() {
        return file;
    }

    /** No cloud service is there to call the callback after the upload. */
    public void setCallBack(String url, String body, Map<String, String> headers) {
    }
}
