package com.brarivik.hospitalonline.http.config;

/**
 * Envelope of the device platform's follow-doctor calls (cs_server/mobile/app).
 */
public class PaxzBaseCallModel<T> {
}
