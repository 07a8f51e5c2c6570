/*
 * Carries a success flag and a message. It writes both to a Parcel and reads them back in the same
 * order through CREATOR.
 */
package com.peldefen.wcf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of every result a WCFTask hands back; Parcelable, since the task hands it on in a Bundle.
 */
public class ServiceResult implements Parcelable {
    public boolean IsOK;
    public String Message;

    public ServiceResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as an int, 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(IsOK ? 1 : 0);
        dest.writeString(Message);
    }

    public static final Parcelable.Creator<ServiceResult> CREATOR = new Parcelable.Creator<ServiceResult>() {
        @Override
        public ServiceResult createFromParcel(Parcel in) {
            ServiceResult result = new ServiceResult();
            result.IsOK = in.readInt() != 0;
            result.Message = in.readString();
            return result;
        }

        @Override
        public ServiceResult[] newArray(int size) {
            return new ServiceResult[size];
        }
    };
}
