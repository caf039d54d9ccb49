/*
 * Holds one patient record: identity and contact data, ID-card image fields, social security card
 * fields, type and fee code, plus a current flag. It implements Parcelable, with writeToParcel and
 * the Parcel constructor handling all 27 fields in one shared order, and CREATOR rebuilding the
 * object from a Parcel. getAge also fills in birth_day, either by normalising a stored value or by
 * asking DataUtils to derive one from regular_certid. regular_id and is_default are boxed
 * Integers, so they travel through the parcel with writeValue and readValue, which keeps null
 * intact.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brarivik.hospitalonline.utils.DataUtils;

/**
 * 就诊人
 */
public class Regular implements Parcelable {


    /**
     * Prints 20 fields, from method_type through is_real; social_security_cards, its key,
     * birth_day, age, regular_type, fee_type_code and current do not appear in the output.
     */
    @Override
    public String toString() {
        return "Regular{" +
                "method_type='" + method_type + '\'' +
                ", emgc_contact_phone='" + emgc_contact_phone + '\'' +
                ", regular_id=" + regular_id +
                ", address='" + address + '\'' +
                ", emgc_contact_name='" + emgc_contact_name + '\'' +
                ", is_main='" + is_main + '\'' +
                ", regular_certid='" + regular_certid + '\'' +
                ", regular_phone='" + regular_phone + '\'' +
                ", regular_cardno='" + regular_cardno + '\'' +
                ", regular_name='" + regular_name + '\'' +
                ", is_marriaged='" + is_marriaged + '\'' +
                ", sex='" + sex + '\'' +
                ", nation_name='" + nation_name + '\'' +
                ", is_default=" + is_default +
                ", cert_front='" + cert_front + '\'' +
                ", cert_back='" + cert_back + '\'' +
                ", cert_front_key='" + cert_front_key + '\'' +
                ", cert_back_key='" + cert_back_key + '\'' +
                ", is_first='" + is_first + '\'' +
                ", is_real='" + is_real + '\'' +
                '}';
    }

    private String method_type;
    private String emgc_contact_phone;
    /**
     * Boxed so it can be null before an id exists; it has setters for both Integer and int.
     */
    private Integer regular_id;
    private String address;
    private String emgc_contact_name;
    private String is_main;
    private String regular_certid;
    private String regular_phone;
    private String regular_cardno;
    private String regular_name;
    private String is_marriaged;
    private String sex;
    private String nation_name;
    /**
     * Boxed like regular_id, so null is a possible value and it goes through writeValue and
     * readValue.
     */
    private Integer is_default;
    private String cert_front;
    private String cert_back;
    private String cert_front_key;
    private String cert_back_key;
    private String is_first;
    private String is_real;//是否实名
    private String social_security_cards;
    private String social_security_cards_key;
    /**
     * May arrive with slashes or be empty; getAge rewrites or fills it.
     */
    private String birth_day;
    /**
     * Returned by getAge as stored; nothing in this class computes it from birth_day.
     */
    private int age;


    private String regular_type;
    private String fee_type_code;


    /**
     * Parceled as a single byte, 1 for true and 0 for false; it is not included in toString.
     */
    private boolean current;


    public String getMethod_type() {
        return method_type;
    }

    public void setMethod_type(String method_type) {
        this.method_type = method_type;
    }

    public String getFee_type_code() {
        return fee_type_code;
    }

    public void setFee_type_code(String fee_type_code) {
        this.fee_type_code = fee_type_code;
    }

    public String getRegular_type() {
        return regular_type;
    }

    public void setRegular_type(String regular_type) {
        this.regular_type = regular_type;
    }

    /**
     * Updates birth_day as a side effect, then returns the stored age field. With birth_day
     * "1990/05/01" it becomes "1990-05-01". With no birth_day and an unmasked regular_certid, the
     * date comes from DataUtils.getBirthdayByIdCard.
     */
    public int getAge() {
        if (!TextUtils.isEmpty(birth_day)) {
            birth_day = birth_day.replaceAll("/", "-");
        } else {
            // Skips derivation when the ID number is empty or contains '*', since a partly hidden
            // number is not passed to DataUtils; birth_day then stays empty.
            if (!TextUtils.isEmpty(regular_certid) && !regular_certid.contains("*")) {
                // If transIDCard15to18 returns non-null, its result is passed on (the call is made
                // twice); otherwise the original regular_certid is used as is.
                if (DataUtils.transIDCard15to18(regular_certid) != null) {
                    birth_day = DataUtils.getBirthdayByIdCard(DataUtils.transIDCard15to18(regular_certid));
                } else {
                    birth_day = DataUtils.getBirthdayByIdCard(regular_certid);
                }

            }
        }


        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public String getSocial_security_cards_key() {
        return social_security_cards_key;
    }

    public void setSocial_security_cards_key(String social_security_cards_key) {
        this.social_security_cards_key = social_security_cards_key;
    }

    public String getSocial_security_cards() {
        return social_security_cards;
    }

    public void setSocial_security_cards(String social_security_cards) {
        this.social_security_cards = social_security_cards;
    }

    public String getCert_front_key() {
        return cert_front_key;
    }

    public void setCert_front_key(String cert_front_key) {
        this.cert_front_key = cert_front_key;
    }

    public String getCert_back_key() {
        return cert_back_key;
    }

    public void setCert_back_key(String cert_back_key) {
        this.cert_back_key = cert_back_key;
    }

    /**
     * Static accessor for the same CREATOR instance declared below.
     */
    public static Creator<Regular> getCREATOR() {
        return CREATOR;
    }

    public String getIs_real() {
        return is_real;
    }

    public void setIs_real(String is_real) {
        this.is_real = is_real;
    }

    public String getIs_first() {
        return is_first;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    public String getCert_front() {
        return cert_front;
    }

    public void setCert_front(String cert_front) {
        this.cert_front = cert_front;
    }

    public String getCert_back() {
        return cert_back;
    }

    public void setCert_back(String cert_back) {
        this.cert_back = cert_back;
    }

    /**
     * Boxed overload; this is the only setter here that can store null into regular_id.
     */
    public void setRegular_id(Integer regular_id) {
        this.regular_id = regular_id;
    }

    public Integer getIs_default() {
        return is_default;
    }

    public void setIs_default(Integer is_default) {
        this.is_default = is_default;
    }

    public String getEmgc_contact_phone() {
        return emgc_contact_phone;
    }

    public void setEmgc_contact_phone(String emgc_contact_phone) {
        this.emgc_contact_phone = emgc_contact_phone;
    }

    /**
     * Returns regular_id unboxed to an int.
     */
    public int getRegular_id() {
        return regular_id;
    }

    /**
     * int overload; the value is auto-boxed into the Integer field.
     */
    public void setRegular_id(int regular_id) {
        this.regular_id = regular_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmgc_contact_name() {
        return emgc_contact_name;
    }

    public void setEmgc_contact_name(String emgc_contact_name) {
        this.emgc_contact_name = emgc_contact_name;
    }

    public String getIs_main() {
        return is_main;
    }

    public void setIs_main(String is_main) {
        this.is_main = is_main;
    }

    public String getRegular_certid() {
        return regular_certid;
    }

    public void setRegular_certid(String regular_certid) {
        this.regular_certid = regular_certid;
    }

    public String getRegular_phone() {
        return regular_phone;
    }

    public void setRegular_phone(String regular_phone) {
        this.regular_phone = regular_phone;
    }

    public String getRegular_cardno() {
        return regular_cardno;
    }

    public void setRegular_cardno(String regular_cardno) {
        this.regular_cardno = regular_cardno;
    }

    public String getRegular_name() {
        return regular_name;
    }

    public void setRegular_name(String regular_name) {
        this.regular_name = regular_name;
    }

    public String getIs_marriaged() {
        return is_marriaged;
    }

    public void setIs_marriaged(String is_marriaged) {
        this.is_marriaged = is_marriaged;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation_name() {
        return nation_name;
    }

    public void setNation_name(String nation_name) {
        this.nation_name = nation_name;
    }

    public Regular() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 27 values in one fixed order that the Parcel constructor must mirror; adding a field
     * means appending it in both places at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.method_type);
        dest.writeString(this.emgc_contact_phone);
        // writeValue adds a type tag so a null Integer is restored as null.
        dest.writeValue(this.regular_id);
        dest.writeString(this.address);
        dest.writeString(this.emgc_contact_name);
        dest.writeString(this.is_main);
        dest.writeString(this.regular_certid);
        dest.writeString(this.regular_phone);
        dest.writeString(this.regular_cardno);
        dest.writeString(this.regular_name);
        dest.writeString(this.is_marriaged);
        dest.writeString(this.sex);
        dest.writeString(this.nation_name);
        dest.writeValue(this.is_default);
        dest.writeString(this.cert_front);
        dest.writeString(this.cert_back);
        dest.writeString(this.cert_front_key);
        dest.writeString(this.cert_back_key);
        dest.writeString(this.is_first);
        dest.writeString(this.is_real);
        dest.writeString(this.social_security_cards);
        dest.writeString(this.social_security_cards_key);
        dest.writeString(this.birth_day);
        dest.writeInt(this.age);
        dest.writeString(this.regular_type);
        dest.writeString(this.fee_type_code);
        // Parcel has no boolean write here, so the flag is stored as one byte.
        dest.writeByte(this.current ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields back in exactly the write order; a single mismatch shifts every later value
     * into the wrong field.
     */
    protected Regular(Parcel in) {
        this.method_type = in.readString();
        this.emgc_contact_phone = in.readString();
        // readValue returns Object; the cast holds because only an Integer or null was written for
        // this slot.
        this.regular_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.address = in.readString();
        this.emgc_contact_name = in.readString();
        this.is_main = in.readString();
        this.regular_certid = in.readString();
        this.regular_phone = in.readString();
        this.regular_cardno = in.readString();
        this.regular_name = in.readString();
        this.is_marriaged = in.readString();
        this.sex = in.readString();
        this.nation_name = in.readString();
        this.is_default = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cert_front = in.readString();
        this.cert_back = in.readString();
        this.cert_front_key = in.readString();
        this.cert_back_key = in.readString();
        this.is_first = in.readString();
        this.is_real = in.readString();
        this.social_security_cards = in.readString();
        this.social_security_cards_key = in.readString();
        this.birth_day = in.readString();
        this.age = in.readInt();
        this.regular_type = in.readString();
        this.fee_type_code = in.readString();
        // Any non-zero byte reads back as true.
        this.current = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild a patient and newArray to allocate typed arrays
     * whose slots start as null.
     */
    public static final Creator<Regular> CREATOR = new Creator<Regular>() {
        @Override
        public Regular createFromParcel(Parcel source) {
            return new Regular(source);
        }

        @Override
        public Regular[] newArray(int size) {
            return new Regular[size];
        }
    };
}
