package com.brarivik.hospitalonline.bean;

/**
 * Body of emr/save.
 */
public class EmrUpdateInfo {
}
