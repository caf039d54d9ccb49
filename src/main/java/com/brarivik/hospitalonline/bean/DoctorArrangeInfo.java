package com.brarivik.hospitalonline.bean;

/**
 * Answer of ArrangeApi.getDoctorTeam (the department a doctor's outpatient belongs to); nothing
 * reads its fields.
 */
public class DoctorArrangeInfo {
}
