/*
 * Holds one inspection record for a list that mixes row layouts, and can be passed between Android
 * components as a Parcelable. The type value set through setType is what getItemType reports, so a
 * MultiItemEntity-based adapter uses it to choose the row layout. writeToParcel and the Parcel
 * constructor mirror each other value for value, and the InspectionResult rows travel through
 * writeList and readList.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 检验检查
 */
public class InspectionInfo implements MultiItemEntity,Parcelable {

    private String oeoriorderitemid;
    private int age;
    private String patpatientid;
    private String sex;
    private String regular_name;
    private String documentcontent;
    private String dept_name;
    private String type_str;
    private String paadmvisitnumber;
    private String risrexamid;
    private String check_place;
    /**
     * A primitive int, so it reads 0 when it was never set; no unit or conversion is applied here.
     */
    private int receive_time;
    private String documenttype;
    private String patpatientname;
    /**
     * Has a setter but no plain getter; getItemType is its only reader, and it is 0 on an instance
     * from the no-arg constructor until setType is called.
     */
    private int type;
    private List<InspectionResult> test_result;

    public void setType(int type) {
        this.type = type;

    }


    /**
     * Required by MultiItemEntity; the adapter calls it for each row and maps the returned number
     * to a row layout.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public List<InspectionResult> getTest_result() {
        return test_result;
    }

    public void setTest_result(List<InspectionResult> test_result) {
        this.test_result = test_result;
    }

    public String getOeoriorderitemid() {
        return oeoriorderitemid;
    }

    public void setOeoriorderitemid(String oeoriorderitemid) {
        this.oeoriorderitemid = oeoriorderitemid;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPatpatientid() {
        return patpatientid;
    }

    public void setPatpatientid(String patpatientid) {
        this.patpatientid = patpatientid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRegular_name() {
        return regular_name;
    }

    public void setRegular_name(String regular_name) {
        this.regular_name = regular_name;
    }

    public String getDocumentcontent() {
        return documentcontent;
    }

    public void setDocumentcontent(String documentcontent) {
        this.documentcontent = documentcontent;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public String getPaadmvisitnumber() {
        return paadmvisitnumber;
    }

    public void setPaadmvisitnumber(String paadmvisitnumber) {
        this.paadmvisitnumber = paadmvisitnumber;
    }

    public String getRisrexamid() {
        return risrexamid;
    }

    public void setRisrexamid(String risrexamid) {
        this.risrexamid = risrexamid;
    }

    public String getCheck_place() {
        return check_place;
    }

    public void setCheck_place(String check_place) {
        this.check_place = check_place;
    }

    public int getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(int receive_time) {
        this.receive_time = receive_time;
    }

    public String getDocumenttype() {
        return documenttype;
    }

    public void setDocumenttype(String documenttype) {
        this.documenttype = documenttype;
    }

    public String getPatpatientname() {
        return patpatientname;
    }

    public void setPatpatientname(String patpatientname) {
        this.patpatientname = patpatientname;
    }

    /**
     * Writes 15 values, and the Parcel constructor must read them back in this same order.
     * test_result goes last through writeList, which writes each element with writeValue, so
     * InspectionResult has to be a type Parcel can write, such as Parcelable or Serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oeoriorderitemid);
        dest.writeInt(this.age);
        dest.writeString(this.patpatientid);
        dest.writeString(this.sex);
        dest.writeString(this.regular_name);
        dest.writeString(this.documentcontent);
        dest.writeString(this.dept_name);
        dest.writeString(this.type_str);
        dest.writeString(this.paadmvisitnumber);
        dest.writeString(this.risrexamid);
        dest.writeString(this.check_place);
        dest.writeInt(this.receive_time);
        dest.writeString(this.documenttype);
        dest.writeString(this.patpatientname);
        dest.writeList(this.test_result);
    }

    /**
     * Empty constructor for building a record field by field through the setters.
     */
    public InspectionInfo() {
    }

    /**
     * Mirrors writeToParcel step for step. For example, age is the second value, read with
     * readInt; dropping that read would feed the bytes of patpatientid into age and misalign every
     * later field.
     */
    protected InspectionInfo(Parcel in) {
        this.oeoriorderitemid = in.readString();
        this.age = in.readInt();
        this.patpatientid = in.readString();
        this.sex = in.readString();
        this.regular_name = in.readString();
        this.documentcontent = in.readString();
        this.dept_name = in.readString();
        this.type_str = in.readString();
        this.paadmvisitnumber = in.readString();
        this.risrexamid = in.readString();
        this.check_place = in.readString();
        this.receive_time = in.readInt();
        this.documenttype = in.readString();
        this.patpatientname = in.readString();
        // readList adds into the list it is given, so a new ArrayList is created first;
        // InspectionResult's class loader lets each element be rebuilt.
        this.test_result = new ArrayList<InspectionResult>();
        in.readList(this.test_result, InspectionResult.class.getClassLoader());
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling; newArray
     * returns an array of nulls for the caller to fill.
     */
    public static final Creator<InspectionInfo> CREATOR = new Creator<InspectionInfo>() {
        @Override
        public InspectionInfo createFromParcel(Parcel source) {
            return new InspectionInfo(source);
        }

        @Override
        public InspectionInfo[] newArray(int size) {
            return new InspectionInfo[size];
        }
    };
}
