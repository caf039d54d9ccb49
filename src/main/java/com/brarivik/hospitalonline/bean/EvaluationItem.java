/*
 * Holds one survey question as a tree: a top-level question may carry child items, and each child
 * is itself an EvaluationItem, so a whole survey is parcelled by writing its root items. The
 * parcel constructor and writeToParcel must list the fields in the same order, because a Parcel
 * stores values by position and not by name. Only answer, child, tag and localMedia have setters;
 * the other fields are only read here.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of a survey, or one option/sub-question of it (child). type is the question kind
 * and also the adapters' item type. answer is an option index, comma-separated indices, free text
 * or image urls depending on type. localMedia holds the locally picked images only: it is neither
 * sent to the server nor parcelled.
 */
public class EvaluationItem implements MultiItemEntity, Parcelable {
    private int type;
    private int code;
    private String content;
    private String note;
    /**
     * Its format depends on type, so any code that reads or writes it must branch on type in the
     * same way; for a multi-choice question "1,3" names two entries of option.
     */
    private String answer;
    private boolean allowEmpty;
    private int maxLength;
    private int inputType;
    private List<String> option;
    private List<String> imageUrls;
    /**
     * May be null, and it is the only list written behind a presence byte; option, imageUrls and
     * child need no such byte, since writeStringList and writeTypedList record a null list
     * themselves.
     */
    private List<Integer> unNeed;
    /**
     * Nested items of this same class; parcelling recurses through CREATOR, so a deep tree is
     * written and read item by item, depth first.
     */
    private List<EvaluationItem> child;
    private String tag;
    /**
     * The transient keyword also keeps it out of Java serialization and, by default, out of Gson
     * output; after a parcel round trip it is null because the parcel constructor never sets it.
     */
    private transient List<LocalMedia> localMedia;

    public int getType() {
        return type;
    }

    /**
     * Returns the same value as getType, so a multi-type adapter picks the row layout straight
     * from the question kind, and each kind it shows needs a layout for that number.
     */
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * The question's number in the survey; 0 when it has none.
     */
    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getNote() {
        return note;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isAllowEmpty() {
        return allowEmpty;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getInputType() {
        return inputType;
    }

    public List<String> getOption() {
        return option;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<Integer> getUnNeed() {
        return unNeed;
    }

    public List<EvaluationItem> getChild() {
        return child;
    }

    public void setChild(List<EvaluationItem> child) {
        this.child = child;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<LocalMedia> getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(List<LocalMedia> localMedia) {
        this.localMedia = localMedia;
    }

    public EvaluationItem() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a null list stays null.
     */
    protected EvaluationItem(Parcel in) {
        type = in.readInt();
        code = in.readInt();
        content = in.readString();
        note = in.readString();
        answer = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        allowEmpty = in.readByte() != 0;
        maxLength = in.readInt();
        inputType = in.readInt();
        option = in.createStringArrayList();
        imageUrls = in.createStringArrayList();
        // Presence flag written before the list; when it is 0 nothing else was written for unNeed,
        // so skipping readList keeps the next read, child, aligned.
        if (in.readByte() != 0) {
            unNeed = new ArrayList<>();
            // readList fills the list passed in, which is why the list is created first; the class
            // loader is used to read the boxed Integers back.
            in.readList(unNeed, Integer.class.getClassLoader());
        }
        // Reads the nested items with this class's own CREATOR, mirroring writeTypedList; a null
        // child list comes back as null.
        child = in.createTypedArrayList(CREATOR);
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(code);
        dest.writeString(content);
        dest.writeString(note);
        dest.writeString(answer);
        dest.writeByte((byte) (allowEmpty ? 1 : 0));
        dest.writeInt(maxLength);
        dest.writeInt(inputType);
        dest.writeStringList(option);
        dest.writeStringList(imageUrls);
        // Must stay before the list and in step with the check in the parcel constructor; without
        // it, every later field would be read one value off.
        dest.writeByte((byte) (unNeed != null ? 1 : 0));
        if (unNeed != null) {
            dest.writeList(unNeed);
        }
        dest.writeTypedList(child);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EvaluationItem> CREATOR = new Creator<EvaluationItem>() {
        @Override
        public EvaluationItem createFromParcel(Parcel in) {
            return new EvaluationItem(in);
        }

        @Override
        public EvaluationItem[] newArray(int size) {
            return new EvaluationItem[size];
        }
    };
}
