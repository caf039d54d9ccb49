/*
 * Holds one row of a test report, so a report can be shown as a list whose row layout follows
 * type. It is Parcelable, and writeToParcel and the parcel constructor keep type, desc, text,
 * status and item in one fixed order. The only constructor declared takes a Parcel, and there are
 * no setters, so the fields are not changed through this class.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 报告中的一行结果: 类型 (1-7 决定行的样式)、名称、内容、状态 ("2" 为异常), 表格行的各列
 */
public class InspectionResultItem implements MultiItemEntity, Parcelable {
    private int type;
    private String desc;
    private String text;
    /**
     * A string code, so compare it with "2" as text, not as a number.
     */
    private String status;
    /**
     * Column values of a table row; writeStringList and createStringArrayList pair up, so a null
     * list stays null across a parcel.
     */
    private List<String> item;

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getText() {
        return text;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getItem() {
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(desc);
        dest.writeString(text);
        dest.writeString(status);
        dest.writeStringList(item);
    }

    protected InspectionResultItem(Parcel in) {
        type = in.readInt();
        desc = in.readString();
        text = in.readString();
        status = in.readString();
        item = in.createStringArrayList();
    }

    public static final Creator<InspectionResultItem> CREATOR = new Creator<InspectionResultItem>() {
        @Override
        public InspectionResultItem createFromParcel(Parcel source) {
            return new InspectionResultItem(source);
        }

        @Override
        public InspectionResultItem[] newArray(int size) {
            return new InspectionResultItem[size];
        }
    };
}
