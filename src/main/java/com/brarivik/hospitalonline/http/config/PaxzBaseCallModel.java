package com.brarivik.hospitalonline.http.config;

import com.brarivik.base_module.http.BaseResultModel;

/**
 * Envelope of the device platform's follow-doctor calls (cs_server/mobile/app): the platform's
 * resultCode/resultMessage/resultObject.
 */
public class PaxzBaseCallModel<T> extends BaseResultModel<T> {
}
