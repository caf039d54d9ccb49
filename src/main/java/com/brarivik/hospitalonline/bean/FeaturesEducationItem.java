/*
 * Plain data holder for one article entry, made of six strings with a getter and setter each and
 * no parsing or checks.
 */
package com.brarivik.hospitalonline.bean;

public class FeaturesEducationItem {
    private String article_head_url;
    /**
     * Kept as raw text; no date parsing or format is applied here.
     */
    private String article_date;
    private String article_key;
    /**
     * Nothing in this class links the head key and head url to the article key and url; each is
     * set and read separately.
     */
    private String article_head_key;
    private String article_title;
    /**
     * May be null when never set, since no default is assigned.
     */
    private String article_url;

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticle_date() {
        return article_date;
    }

    public void setArticle_date(String article_date) {
        this.article_date = article_date;
    }

    public String getArticle_head_key() {
        return article_head_key;
    }

    public void setArticle_head_key(String article_head_key) {
        this.article_head_key = article_head_key;
    }

    public String getArticle_key() {
        return article_key;
    }

    public void setArticle_key(String article_key) {
        this.article_key = article_key;
    }

    public String getArticle_head_url() {
        return article_head_url;
    }

    public void setArticle_head_url(String article_head_url) {
        this.article_head_url = article_head_url;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }
}
