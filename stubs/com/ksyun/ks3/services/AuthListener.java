/* Stand-in for Kingsoft KS3 Android SDK (not served): signer of requests on the app's side. */
package com.ksyun.ks3.services;

public interface AuthListener {
    String onCalculateAuth(String httpMethod, String contentType, String date, String contentMD5, String resource, String headers);
}
