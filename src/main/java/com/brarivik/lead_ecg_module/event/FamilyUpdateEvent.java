package com.brarivik.lead_ecg_module.event;

/**
 * @ Description: 家庭成员更新
 */
public class FamilyUpdateEvent {
}
