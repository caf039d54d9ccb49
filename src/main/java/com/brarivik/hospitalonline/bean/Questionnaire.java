/*
 * Holds the question sets of the two scales as parsed from the reply, each scale pairing a title
 * with its questions. Only QuestionsBean is Parcelable, so a single question, not a whole scale or
 * the Questionnaire, can travel in an Intent or Bundle.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The two self-test scales: depression and anxiety, each a title and its questions.
 */
public class Questionnaire {
    private ScaleBean depression;
    private ScaleBean anxiety;

    public ScaleBean getDepression() {
        return depression;
    }

    public ScaleBean getAnxiety() {
        return anxiety;
    }

    /**
     * Not Parcelable, unlike the questions it holds.
     */
    public static class ScaleBean {
        private String title;
        private List<QuestionsBean> questions;

        public String getTitle() {
            return title;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }
    }

    /**
     * One question and its answer options, in score order.
     */
    public static class QuestionsBean implements Parcelable {
        private String question;
        private List<String> answers;

        /**
         * Reads the fields in the order writeToParcel writes them, question then answers; the two
         * must change together or each value would be read from the wrong slot.
         */
        protected QuestionsBean(Parcel in) {
            question = in.readString();
            answers = in.createStringArrayList();
        }

        public String getQuestion() {
            return question;
        }

        public List<String> getAnswers() {
            return answers;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(question);
            dest.writeStringList(answers);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets Android rebuild a question from a Parcel; newArray only allocates the array.
         */
        public static final Creator<QuestionsBean> CREATOR = new Creator<QuestionsBean>() {
            @Override
            public QuestionsBean createFromParcel(Parcel in) {
                return new QuestionsBean(in);
            }

            @Override
            public QuestionsBean[] newArray(int size) {
                return new QuestionsBean[size];
            }
        };
    }
}
