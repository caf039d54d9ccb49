package com.brarivik.hospitalonline.uikit.actions;

import java.io.Serializable;

/**
 * 输入面板 "更多" 区的一个操作 (如发图片); 会话定制里以列表传入
 */
public abstract class BaseAction implements Serializable {
}
