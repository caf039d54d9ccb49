/*
 * Holds one system-message list entry and lets it travel between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in the same sequence. A Parcel stores
 * values without names, so the two lists must stay aligned field for field; a single shift makes
 * every later read pick up the wrong value or type.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 系统消息 子项类
 */
public class CommonMessage implements Parcelable {
    public int id;//消息id
    public String type; //刷新字段
    public String title; //标题
    public String content; //内容
    public String webContent;
    public String itemContent;
    public String doctorName;//申请对方
    public String category; // 病种
    public long time; //时间
    public String reportType;//检验报告类型字段
    public int chat_type;//检验报告聊天会话类型字段
    public String accountId;
    public ToLinkBean toLink;//单项跳转连接组
    /**
     * Passed to writeSerializable below, so it travels by Java serialization rather than as a
     * Parcelable, and everything it references must be serializable too.
     */
    public RecentContact recentContact;
    public int iconResId;
    public int unReadCount;
    public String regularId; //申请单id
    public String reportId; //报告单id
    public String aptId;    //预约单id
    public long finishTime;
    /**
     * Stored in the parcel as one byte, 1 for true and 0 for false; the reader treats any non-zero
     * byte as true.
     */
    public boolean isCheck;      //是否点击全部

    public CommonMessage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to be appended both here and at the matching position in the Parcel
        // constructor; writing it in the middle of this list but reading it elsewhere shifts every
        // value after it.
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeLong(this.time);
        dest.writeInt(this.iconResId);
        dest.writeString(this.accountId);
        dest.writeInt(this.unReadCount);
        dest.writeString(this.regularId);
        dest.writeString(this.category);
        dest.writeLong(this.finishTime);

        dest.writeString(this.reportType);
        dest.writeString(this.reportId);
        dest.writeString(this.aptId);
        dest.writeString(this.doctorName);
        // toLink is nested as its own Parcelable, so ToLinkBean does its own writing; it is read
        // back with ToLinkBean's class loader so that its CREATOR can be found.
        dest.writeParcelable(this.toLink, flags);
        dest.writeSerializable(this.recentContact);
        dest.writeString(this.webContent);
        dest.writeString(this.itemContent);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chat_type);
    }

    /**
     * Reads in exactly the order writeToParcel writes; for example, reading iconResId before time
     * would consume half of the long as the int and misalign everything that follows.
     */
    protected CommonMessage(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.time = in.readLong();
        this.iconResId = in.readInt();
        this.accountId = in.readString();
        this.unReadCount = in.readInt();
        this.regularId = in.readString();
        this.category = in.readString();
        this.finishTime = in.readLong();

        this.reportType = in.readString();
        this.reportId = in.readString();
        this.aptId = in.readString();
        this.doctorName = in.readString();
        this.toLink = in.readParcelable(ToLinkBean.class.getClassLoader());
        this.recentContact = (RecentContact) in.readSerializable();
        this.webContent = in.readString();
        this.itemContent = in.readString();
        this.isCheck = in.readByte() != 0;
        this.chat_type = in.readInt();
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this static field up by name to rebuild CommonMessage objects from a Parcel;
     * newArray only allocates an array whose slots are null.
     */
    public static final Creator<CommonMessage> CREATOR = new Creator<CommonMessage>() {
        @Override
        public CommonMessage createFromParcel(Parcel source) {
            return new CommonMessage(source);
        }

        @Override
        public CommonMessage[] newArray(int size) {
            return new CommonMessage[size];
        }
    };
}
