package com.brarivik.hospitalonline.bean;

/**
 * One cell of the medication record table: contentType 0 header, 1 day, 2 drug name/usage,
 * 3 dose status (0 none, 1 not taken, 2 taken); colorType picks the row colour; weight is the
 * number of rows the cell spans; dateStr the day a status cell belongs to.
 */
public class DrugRecordDetailTableBean {
    private String content;
    private int contentType;
    private int colorType;
    private int weight = 1;
    private int status;
    private String dateStr;

    public DrugRecordDetailTableBean(String content, int contentType, int colorType) {
        this.content = content;
        this.contentType = contentType;
        this.colorType = colorType;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public int getColorType() {
        return colorType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
