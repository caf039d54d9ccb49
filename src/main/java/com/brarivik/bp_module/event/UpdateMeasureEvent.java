package com.brarivik.bp_module.event;

/**
 * 新的血压记录已上传，血压管理首页重新统计
 */
public class UpdateMeasureEvent {
}
