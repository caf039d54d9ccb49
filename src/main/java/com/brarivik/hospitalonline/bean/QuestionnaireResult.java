/*
 * Self-test outcome returned when the answers are committed, carried in an Intent or Bundle
 * through Parcelable. The scores are boxed Integers, so a scale that was not taken stays null
 * instead of reading as 0.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outcome of a self-test: per scale taken, its score and what the score means; a scale not
 * taken has no result (null).
 */
public class QuestionnaireResult implements Parcelable {
    private Integer depression_score;
    private String depression_result;
    private Integer anxiety_score;
    private String anxiety_result;

    protected QuestionnaireResult(Parcel in) {
        // readValue pairs with writeValue, which records a type tag before the number, so a null
        // score comes back as null; readInt could not express that.
        depression_score = (Integer) in.readValue(Integer.class.getClassLoader());
        depression_result = in.readString();
        anxiety_score = (Integer) in.readValue(Integer.class.getClassLoader());
        anxiety_result = in.readString();
    }

    public Integer getDepression_score() {
        return depression_score;
    }

    public String getDepression_result() {
        return depression_result;
    }

    public Integer getAnxiety_score() {
        return anxiety_score;
    }

    public String getAnxiety_result() {
        return anxiety_result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the Parcel constructor: depression score, depression text, anxiety
        // score, anxiety text.
        dest.writeValue(depression_score);
        dest.writeString(depression_result);
        dest.writeValue(anxiety_score);
        dest.writeString(anxiety_result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionnaireResult> CREATOR = new Creator<QuestionnaireResult>() {
        @Override
        public QuestionnaireResult createFromParcel(Parcel in) {
            return new QuestionnaireResult(in);
        }

        @Override
        public QuestionnaireResult[] newArray(int size) {
            return new QuestionnaireResult[size];
        }
    };
}
