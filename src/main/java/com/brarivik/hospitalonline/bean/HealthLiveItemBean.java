/*
 * Parcelable description of one live-stream session: its ids, theme, start time, host account,
 * doctor and department, stream address, chat room identifiers, status, photo, specialty and
 * title. The Parcel path writes 17 values in a fixed order, and the protected constructor reads
 * them back in exactly that order. The static CREATOR is what the Android framework uses to
 * rebuild the object. Other methods are plain getters and setters with no checks.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthLiveItemBean implements Parcelable {
    /**
     * 直播id
     */
    private int live_id;
    /**
     * third_dept_id and doctor_id have no field docs; they are plain ints that default to 0 and
     * are parcelled as the second and third values.
     */
    private int third_dept_id;
    private int doctor_id;
    /**
     * 标题
     */
    private String live_theme;
    /**
     * 开始时间
     */
    private String begin_time;
    /**
     * 主播账号
     */
    private String live_account;
    private String doctor_name;
    private String dept_name;
    /**
     * livestream地址
     */
    private String pull_stream;
    /**
     * 融云id
     */
    private String live_name;
    /**
     * 状态
     */
    private int status;
    /**
     * 头像地址
     */
    private String doctor_image;
    /**
     * 用于融云roomId
     */
    private String roomname;
    /**
     * chatroomId
     */
    private String roomid;
    /**
     * livestreamId
     */
    private String live_channel;

    /**
     * skilled_in and title are the last two values written to and read from the Parcel; adding a
     * field means extending both methods at the same position.
     */
    private String skilled_in;
    private String title;

    public String getSkilled_in() {
        return skilled_in;
    }

    public void setSkilled_in(String skilled_in) {
        this.skilled_in = skilled_in;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Per the field docs, roomname is the value used as the room id in the messaging service,
     * while roomid holds the chatroom id. The two are separate strings that are never derived from
     * each other.
     */
    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getLive_channel() {
        return live_channel;
    }

    public void setLive_channel(String live_channel) {
        this.live_channel = live_channel;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public String getDoctor_image() {
        return doctor_image;
    }

    public void setDoctor_image(String doctor_image) {
        this.doctor_image = doctor_image;
    }

    /**
     * status is an int with no documented values here; it defaults to 0 when not set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getThird_dept_id() {
        return third_dept_id;
    }

    public void setThird_dept_id(int third_dept_id) {
        this.third_dept_id = third_dept_id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getLive_theme() {
        return live_theme;
    }

    public void setLive_theme(String live_theme) {
        this.live_theme = live_theme;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getLive_account() {
        return live_account;
    }

    public void setLive_account(String live_account) {
        this.live_account = live_account;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    /**
     * pull_stream is the stream address, stored as given; no format check is done here.
     */
    public String getPull_stream() {
        return pull_stream;
    }

    public void setPull_stream(String pull_stream) {
        this.pull_stream = pull_stream;
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel layout is 3 ints (live_id, third_dept_id, doctor_id), then 7 strings, then
        // the status int, then 6 strings. Reordering any line here without the matching change in
        // the Parcel constructor shifts every later field.
        dest.writeInt(this.live_id);
        dest.writeInt(this.third_dept_id);
        dest.writeInt(this.doctor_id);
        dest.writeString(this.live_theme);
        dest.writeString(this.begin_time);
        dest.writeString(this.live_account);
        dest.writeString(this.doctor_name);
        dest.writeString(this.dept_name);
        dest.writeString(this.pull_stream);
        dest.writeString(this.live_name);
        // status sits between the string groups, so it must stay in this position in both the
        // writer and the reader.
        dest.writeInt(this.status);
        dest.writeString(this.doctor_image);
        dest.writeString(this.roomname);
        dest.writeString(this.roomid);
        dest.writeString(this.live_channel);
        dest.writeString(this.skilled_in);
        dest.writeString(this.title);
    }

    public HealthLiveItemBean() {
    }

    /**
     * This constructor reads back in the same 17-value order as writeToParcel; readString returns
     * null for any string that was written as null.
     */
    protected HealthLiveItemBean(Parcel in) {
        this.live_id = in.readInt();
        this.third_dept_id = in.readInt();
        this.doctor_id = in.readInt();
        this.live_theme = in.readString();
        this.begin_time = in.readString();
        this.live_account = in.readString();
        this.doctor_name = in.readString();
        this.dept_name = in.readString();
        this.pull_stream = in.readString();
        this.live_name = in.readString();
        this.status = in.readInt();
        this.doctor_image = in.readString();
        this.roomname = in.readString();
        this.roomid = in.readString();
        this.live_channel = in.readString();
        this.skilled_in = in.readString();
        this.title = in.readString();
    }

    /**
     * The Android framework uses this field to unparcel instances; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<HealthLiveItemBean> CREATOR = new Parcelable.Creator<HealthLiveItemBean>() {
        @Override
        public HealthLiveItemBean createFromParcel(Parcel source) {
            return new HealthLiveItemBean(source);
        }

        @Override
        public HealthLiveItemBean[] newArray(int size) {
            return new HealthLiveItemBean[size];
        }
    };
}
