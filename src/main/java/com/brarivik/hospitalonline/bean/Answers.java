package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A patient's answers to the self-test scales, one option text per question; a scale not taken
 * is null.
 */
public class Answers implements Parcelable {
    private int id;
    private List<String> depression;
    private List<String> anxiety;

    public Answers() {
    }

    protected Answers(Parcel in) {
        id = in.readInt();
        depression = in.createStringArrayList();
        anxiety = in.createStringArrayList();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDepression(List<String> depression) {
        this.depression = depression;
    }

    public void setAnxiety(List<String> anxiety) {
        this.anxiety = anxiety;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeStringList(depression);
        dest.writeStringList(anxiety);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Answers> CREATOR = new Creator<Answers>() {
        @Override
        public Answers createFromParcel(Parcel in) {
            return new Answers(in);
        }

        @Override
        public Answers[] newArray(int size) {
            return new Answers[size];
        }
    };
}
