/* Stand-in for Kingsoft KS3 Android SDK (not served): a download of a key. */
package com.ksyun.ks3.services.request;

public class GetObjectRequest {
    private final String bucketname;
    private final String objectkey;

    public GetObjectRequest(String bucketname, String objectkey) {
        this.bucketname = bucketname;
        this.objectkey = objectkey;
    }

    public String getBucketname() {
        return bucketname;
    }

    public String getObjectkey() {
        return objectkey;
    }
}
