/*
 * Holds one doctor's profile and flattens it into an Android Parcel so it can be passed between
 * components. All other code reads and changes it through plain getters and setters. writeToParcel
 * writes all sixteen fields in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The two sequences must stay in step,
 * because a Parcel carries no field names: if one entry shifts, every later value lands in the
 * wrong field or is read as the wrong type.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bean that is also a Parcelable, so any field added here must be added to both writeToParcel
 * and the Parcel constructor at the same position.
 */
public class Doctor implements Parcelable {
    private String skilled_in;//擅长
    private String doctor_image_url;
    private String dept_name;//科室名称
    private String doctor_name;
    private int doctor_id;
    private String positional_title;//职称
    private int dept_id;
    private String doctor_image_key;
    /**
     * Both consultation prices are floats, so a value such as 0.1 is held only approximately;
     * round or format it before showing it, and don't test it for exact equality.
     */
    private float video_price;//视频问诊价格
    private float image_text_price;//图文问诊价格
    private int consultation_total;//指接诊人次
    private float positive_rate;//指好评率
    /**
     * Kept as a raw int. Nothing in this class limits it to 0 or 1, so any other number is stored
     * and parcelled unchanged.
     */
    private int is_follow;//指是否关注 0=未关注 1=已关注
    private String dept_limit;//指科室限文字xxx，视频xxx

    /**
     * The team fields are plain members like the rest. If they are never set they stay 0 and null,
     * and are parcelled that way.
     */
    private int team_id;//组ID
    private String team_name;//组名

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getDept_limit() {
        return dept_limit;
    }

    public void setDept_limit(String dept_limit) {
        this.dept_limit = dept_limit;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getConsultation_total() {
        return consultation_total;
    }

    public void setConsultation_total(int consultation_total) {
        this.consultation_total = consultation_total;
    }

    public float getPositive_rate() {
        return positive_rate;
    }

    public void setPositive_rate(float positive_rate) {
        this.positive_rate = positive_rate;
    }

    public String getSkilled_in() {
        return skilled_in;
    }

    public void setSkilled_in(String skilled_in) {
        this.skilled_in = skilled_in;
    }

    public String getDoctor_image_url() {
        return doctor_image_url;
    }

    public void setDoctor_image_url(String doctor_image_url) {
        this.doctor_image_url = doctor_image_url;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getPositional_title() {
        return positional_title;
    }

    public void setPositional_title(String positional_title) {
        this.positional_title = positional_title;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public String getDoctor_image_key() {
        return doctor_image_key;
    }

    public void setDoctor_image_key(String doctor_image_key) {
        this.doctor_image_key = doctor_image_key;
    }

    public float getVideo_price() {
        return video_price;
    }

    public void setVideo_price(float video_price) {
        this.video_price = video_price;
    }

    public float getImage_text_price() {
        return image_text_price;
    }

    public void setImage_text_price(float image_text_price) {
        this.image_text_price = image_text_price;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this public
     * no-argument one is what lets other code create an empty Doctor and fill it with setters.
     */
    public Doctor(){

    }

    /**
     * Returns 0 because no field is a file descriptor or other special object that the Parcel must
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is ignored. writeString accepts a null String, and readString later
     * hands back null for it, so unset text fields survive the trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(skilled_in);
        parcel.writeString(doctor_image_url);
        parcel.writeString(dept_name);
        parcel.writeString(doctor_name);
        parcel.writeInt(doctor_id);
        parcel.writeString(positional_title);
        parcel.writeInt(dept_id);
        parcel.writeString(doctor_image_key);
        // Floats and ints are mixed with strings in this sequence. Reading a float where an int
        // was written does not fail; it returns a wrong number, which is why the order matters
        // more than the types.
        parcel.writeFloat(video_price);
        parcel.writeFloat(image_text_price);
        parcel.writeInt(consultation_total);
        parcel.writeFloat(positive_rate);
        parcel.writeInt(is_follow);
        parcel.writeString(dept_limit);
        parcel.writeInt(team_id);
        parcel.writeString(team_name);
    }
    /**
     * Android finds this public static final field named CREATOR by reflection when it rebuilds a
     * Doctor from a Parcel. Renaming it or making it non-static breaks unparcelling.
     */
    public static final Parcelable.Creator<Doctor> CREATOR = new Creator<Doctor>() {
        @Override//工厂方法，创建序列化对象，把Parcel对象转化为本来的对象
        public Doctor createFromParcel(Parcel parcel) {
            return new Doctor(parcel);
        }

        @Override
        public Doctor[] newArray(int i) {
            return new Doctor[i];
        }
    };
    /**
     * Restores fields in exactly the order writeToParcel wrote them, and should only be reached
     * through CREATOR with a Parcel that a Doctor wrote.
     */
    protected Doctor(Parcel parcel) {
        skilled_in = parcel.readString();
        doctor_image_url = parcel.readString();
        dept_name = parcel.readString();
        doctor_name = parcel.readString();
        doctor_id = parcel.readInt();
        positional_title = parcel.readString();
        dept_id = parcel.readInt();
        doctor_image_key = parcel.readString();
        video_price = parcel.readFloat();
        image_text_price = parcel.readFloat();
        consultation_total = parcel.readInt();
        positive_rate = parcel.readFloat();
        is_follow = parcel.readInt();
        dept_limit = parcel.readString();
        team_id = parcel.readInt();
        // team_name was written last, so it is read last; anything appended to writeToParcel must
        // be appended here too.
        team_name = parcel.readString();
    }

}
