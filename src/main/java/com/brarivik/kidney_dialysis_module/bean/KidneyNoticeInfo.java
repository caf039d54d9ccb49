package com.brarivik.kidney_dialysis_module.bean;

/**
 * 描述：透析提示信息 (标题 + 内容)
 */
public class KidneyNoticeInfo {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
