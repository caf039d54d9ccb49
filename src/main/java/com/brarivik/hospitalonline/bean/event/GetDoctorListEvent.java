package com.brarivik.hospitalonline.bean.event;

/**
 * 关注的医生有变化: 医生列表重新加载
 */
public class GetDoctorListEvent {
}
