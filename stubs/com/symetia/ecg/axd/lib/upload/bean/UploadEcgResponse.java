/* Stand-in for the Symetia 12-lead ECG SDK (not served): answer of the ECG cloud to one upload. */
package com.symetia.ecg.axd.lib.upload.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadEcgResponse implements Parcelable {
    private final String ecgId;

    public UploadEcgResponse(String ecgId) {
        this.ecgId = ecgId;
    }

    public String getEcgId() {
        return ecgId;
    }

    @Override
    public String toString() {
        return "UploadEcgResponse{ecgId=" + ecgId + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ecgId);
    }

    public static final Creator<UploadEcgResponse> CREATOR = new Creator<UploadEcgResponse>() {
        @Override
        public UploadEcgResponse createFromParcel(Parcel in) {
            return new UploadEcgResponse(in.readString());
        }

        @Override
        public UploadEcgResponse[] newArray(int size) {
            return new UploadEcgResponse[size];
        }
    };
}
