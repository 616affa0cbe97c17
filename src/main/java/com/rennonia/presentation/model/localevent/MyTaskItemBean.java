package com.rennonia.presentation.model.localevent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tab of the my-tasks pager: its position, its title and the task status it lists ("3" not
 * submitted, "0" in review, "1" passed, "2" failed). Parcelable so it can be a fragment argument.
 */
public class MyTaskItemBean implements Parcelable {

    private int pos;
    private String name;
    private String status;

    public MyTaskItemBean(int pos, String name, String status) {
        this.pos = pos;
        this.name = name;
        this.status = status;
    }

    protected MyTaskItemBean(Parcel in) {
        pos = in.readInt();
        name = in.readString();
        status = in.readString();
    }

    public int getPos() {
        return pos;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pos);
        dest.writeString(name);
        dest.writeString(status);
    }

    public static final Creator<MyTaskItemBean> CREATOR = new Creator<MyTaskItemBean>() {
        @Override
        public MyTaskItemBean createFromParcel(Parcel in) {
            return new MyTaskItemBean(in);
        }

        @Override
        public MyTaskItemBean[] newArray(int size) {
            return new MyTaskItemBean[size];
        }
    };
}
