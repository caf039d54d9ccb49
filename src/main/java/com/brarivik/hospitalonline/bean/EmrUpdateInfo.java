package com.brarivik.hospitalonline.bean;

/**
 * 病历保存 (emr/save) 的请求体; 尚无调用方填写它的字段
 */
public class EmrUpdateInfo {
}
