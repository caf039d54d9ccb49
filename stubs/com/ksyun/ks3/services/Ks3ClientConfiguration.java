/* Stand-in for Kingsoft KS3 Android SDK (not served): client settings (the local store needs none). */
package com.ksyun.ks3.services;

public class Ks3ClientConfiguration {
    public static Ks3ClientConfiguration getDefaultConfiguration() {
        return new Ks3ClientConfiguration();
    }
}
