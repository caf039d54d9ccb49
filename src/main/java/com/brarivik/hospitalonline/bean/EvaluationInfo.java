/*
 * Plain data holder for one evaluation: an int sur_id, a sur_name string, a list of EvaluationItem
 * entries in que_li, an int que_num and a preface string, each read and written through a getter
 * and setter.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class EvaluationInfo {
    private int sur_id;
    private String sur_name;
    /**
     * Null until setQue_li is called; getQue_li returns the stored list itself.
     */
    private List<EvaluationItem> que_li;
    /**
     * Stored on its own; nothing here checks it against the size of que_li.
     */
    private int que_num;
    private String preface;

    public int getSur_id() {
        return sur_id;
    }

    public void setSur_id(int sur_id) {
        this.sur_id = sur_id;
    }

    public String getSur_name() {
        return sur_name;
    }

    public void setSur_name(String sur_name) {
        this.sur_name = sur_name;
    }

    public List<EvaluationItem> getQue_li() {
        return que_li;
    }

    public void setQue_li(List<EvaluationItem> que_li) {
        this.que_li = que_li;
    }

    public int getQue_num() {
        return que_num;
    }

    public void setQue_num(int que_num) {
        this.que_num = que_num;
    }

    public String getPreface() {
        return preface;
    }

    public void setPreface(String preface) {
        this.preface = preface;
    }
}
