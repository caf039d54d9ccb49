package com.brarivik.hospitalonline.bean;

/**
 * A doctor as the device platform (cs_server/srm/hospital/doctor) describes it.
 */
public class PaxzDoctorInfo {
}
