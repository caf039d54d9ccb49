package com.brarivik.bo_module.event;

/**
 *
 * note 血氧主动更新数据
 */
public class ManualUpdateEvent {
}
