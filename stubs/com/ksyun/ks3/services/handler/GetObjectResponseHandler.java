/* Stand-in for Kingsoft KS3 Android SDK (not served): answers of a download into the given file. */
package com.ksyun.ks3.services.handler;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.result.GetObjectResult;

import org.apache.http.Header;

import java.io.File;

/**
 * Receives the callbacks of a download and keeps only the target file; in this stub the bucketName
 * and objectKey arguments are ignored.
 */
public abstract class GetObjectResponseHandler {
    private final File file;

    public GetObjectResponseHandler(File file, String bucketName, String objectKey) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public abstract void onTaskSuccess(int statesCode, Header[] responceHeaders, GetObjectResult getObjectResult);

    public abstract void onTaskFailure(int statesCode, Ks3Error error, Header[] responceHeaders, Throwable throwable, File file);

    public abstract void onTaskStart();

    public abstract void onTaskFinish();

    public abstract void onTaskCancel();

    public abstract void onTaskProgress(double progress);
}
