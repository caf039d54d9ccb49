/* Stand-in for Kingsoft KS3 Android SDK (not served): no cloud; objects are kept under the folder of system property ks3.dir (default java.io.tmpdir/ks3), one sub-folder per bucket, and the handlers are answered at once. */
package com.ksyun.ks3.services;

import android.content.Context;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.Ks3Object;
import com.ksyun.ks3.model.result.GetObjectResult;
import com.ksyun.ks3.services.handler.GetObjectResponseHandler;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;
import com.ksyun.ks3.services.request.GetObjectRequest;
import com.ksyun.ks3.services.request.PutObjectRequest;

import org.apache.http.Header;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Ks3Client {
    /** Keys, endpoint and configuration mean nothing to the local folder. */
    public Ks3Client(String accessKeyId, String accessKeySecret, Context context) {
    }

    public void setEndpoint(String endpoint) {
    }

    public void setConfiguration(Ks3ClientConfiguration configuration) {
    }

    private static File objectFile(String bucket, String key) {
        String dir = System.getProperty("ks3.dir", new File(System.getProperty("java.io.tmpdir"), "ks3").getPath());
        return new File(new File(dir, bucket), key);
    }

    public void putObject(PutObjectRequest request, PutObjectResponseHandler handler) {
        handler.onTaskStart();
        File target = objectFile(request.getBucketname(), request.getObjectkey());
        try {
            target.getParentFile().mkdirs();
            Files.copy(request.getFile().toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            handler.onTaskProgress(100);
            // Success always reports 200 with no headers, where the real client passes on the
            // service's HTTP status and response headers.
            handler.onTaskSuccess(200, new Header[0]);
        } catch (IOException | RuntimeException e) {
            handler.onTaskFailure(400, new Ks3Error(400, "put " + request.getObjectkey() + " failed: " + e),
                    new Header[0], null, e);
        }
        handler.onTaskFinish();
    }

    public void getObject(GetObjectRequest request, GetObjectResponseHandler handler) {
        handler.onTaskStart();
        File source = objectFile(request.getBucketname(), request.getObjectkey());
        File file = handler.getFile();
        try {
            if (!source.isFile()) {
                throw new IOException("NoSuchKey " + request.getObjectkey());
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Files.copy(source.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            handler.onTaskProgress(100);
            handler.onTaskSuccess(200, new Header[0], new GetObjectResult(new Ks3Object(file)));
        } catch (IOException | RuntimeException e) {
            // The codes are fixed in this stub: 404 when the stored file is missing, otherwise
            // 400, rather than the status the service answers with.
            int code = source.isFile() ? 400 : 404;
            handler.onTaskFailure(code, new Ks3Error(code, e.getMessage()), new Header[0], e, file);
        }
        handler.onTaskFinish();
    }
}
