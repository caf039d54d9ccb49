/*
 * Data holder for one feature entry: its enabled flag, id, name, icon, background image,
 * description, parent id and a jump_type string that names the target screen. Per the field doc,
 * parent_subject_id is -1 when the entry is not a department entry. The class only stores values
 * through getters and setters and does no validation.
 */
package com.brarivik.hospitalonline.bean;

public class FeaturesFuncItem {
    /**
     * 是否启用
     */
    private boolean enable;
    /**
     * 子科室id
     */
    private int subject_id;
    /**
     * 子行为名称
     */
    private String subject_name;
    /**
     * 子行为图标
     */
    private String subject_icon;
    /**
     * 父科室id  如果不是科室行为 则为 -1
     */
    private int parent_subject_id;
    /**
     * 子行为背景图
     */
    private String subordinate_background_img;
    /**
     * 子行为的描述
     */
    private String subordinate_desc;
    /**
     * 各行为之间的跳转类型 ,
     * 汇聚到汇聚页面 Jump , 医生详情  Doctor Detail,
     * 智能分诊界面 intelligentTriage
     * 详细列表界面 detailList
     * 直播列表界面 eshowList
     * 科普专栏界面 knowList
     */
    private String jump_type;


    /**
     * jump_type is free text with no check against the documented set, so callers must match the
     * exact spelling, for example "Jump" or "detailList"; any other value passes through
     * unchanged.
     */
    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    /**
     * enable defaults to false, so an entry whose flag was never set counts as disabled.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getSubject_icon() {
        return subject_icon;
    }

    public void setSubject_icon(String subject_icon) {
        this.subject_icon = subject_icon;
    }

    /**
     * A non-department entry should carry -1 here. An object whose parent id was never set reads
     * 0, not -1, so 0 and -1 are distinct cases for callers.
     */
    public int getParent_subject_id() {
        return parent_subject_id;
    }

    public void setParent_subject_id(int parent_subject_id) {
        this.parent_subject_id = parent_subject_id;
    }

    public String getSubordinate_background_img() {
        return subordinate_background_img;
    }

    /**
     * Background image string; like subject_icon, it is stored as given, with no format check.
     */
    public void setSubordinate_background_img(String subordinate_background_img) {
        this.subordinate_background_img = subordinate_background_img;
    }

    public String getSubordinate_desc() {
        return subordinate_desc;
    }

    public void setSubordinate_desc(String subordinate_desc) {
        this.subordinate_desc = subordinate_desc;
    }
}
