package com.brarivik.hospitalonline.bean;

/**
 * A group of doctors the user follows on the device platform (cs_server/mobile/app/getFollowDoctors).
 */
public class PaxzDoctorParentInfo {
}
