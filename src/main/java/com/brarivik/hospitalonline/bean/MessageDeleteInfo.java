/*
 * Holds two integer lists and a check_all flag kept as a String, all with plain accessors. Nothing
 * here checks the lists against each other or interprets the flag.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class MessageDeleteInfo {

    private List<Integer> chat_info_id;
    private String check_all;
    private List<Integer> info_list;

    public List<Integer> getChat_info_id() {
        return chat_info_id;
    }

    public void setChat_info_id(List<Integer> chat_info_id) {
        this.chat_info_id = chat_info_id;
    }

    public String getCheck_all() {
        return check_all;
    }

    public void setCheck_all(String check_all) {
        this.check_all = check_all;
    }

    public List<Integer> getInfo_list() {
        return info_list;
    }

    public void setInfo_list(List<Integer> info_list) {
        this.info_list = info_list;
    }
}
