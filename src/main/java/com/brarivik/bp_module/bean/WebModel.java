package com.brarivik.bp_module.bean;

import java.io.Serializable;

/**
 * 申请医生评估(paid)的应答数据; 页面只读应答的 msg
 */
public class WebModel implements Serializable {
}
