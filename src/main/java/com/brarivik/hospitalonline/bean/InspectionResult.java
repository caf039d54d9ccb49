/*
 * Wraps a list of result items together with a row type, so the object can serve as a multi-type
 * list entry and be passed between Android components as a Parcelable.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class InspectionResult implements MultiItemEntity,Parcelable {

    private int type;
    private List<InspectionResultItem> info;

    @Override
    public int getItemType() {
        return type;
    }

    public void setInfo(List<InspectionResultItem> info) {
        this.info = info;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<InspectionResultItem> getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the list first and the type second. The Parcel constructor reads them in this
        // same order, so reordering either side misreads the data.
        parcel.writeTypedList(this.info);
        parcel.writeInt(this.type);
    }

    public InspectionResult() {
    }

    protected InspectionResult(Parcel in) {
        // Relies on InspectionResultItem being Parcelable with its own CREATOR; the list is
        // rebuilt as new objects.
        this.info = in.createTypedArrayList(InspectionResultItem.CREATOR);
        this.type = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<InspectionResult> CREATOR = new Parcelable.Creator<InspectionResult>() {
        @Override
        public InspectionResult createFromParcel(Parcel source) {
            return new InspectionResult(source);
        }

        @Override
        public InspectionResult[] newArray(int size) {
            return new InspectionResult[size];
        }
    };
}
