package com.brarivik.hospitalonline.bean;

/**
 * PrescriptionApi 的应答 (prescription/apt/prescription/detail); 尚无页面读取它的字段
 */
public class PrescriptionAptInfo {
}
