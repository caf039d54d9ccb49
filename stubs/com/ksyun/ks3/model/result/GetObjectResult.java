/* Stand-in for Kingsoft KS3 Android SDK (not served): result of a download. */
package com.ksyun.ks3.model.result;

import com.ksyun.ks3.model.Ks3Object;

public class GetObjectResult {
    private final Ks3Object object;

    public GetObjectResult(Ks3Object object) {
        this.object = object;
    }

    public Ks3Object getObject() {
        return object;
    }
}
