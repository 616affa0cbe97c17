package com.rennonia.presentation.model.localevent;

import android.os.Parcel;
import android.os.Parcelable;

import com.rennonia.presentation.view.home.fragment.uc.WalletActivity;

/**
 * One tab of the wallet pager: its position (0 earnings, 1 cash-outs) and its title. Parcelable
 * so it can be a fragment argument. The page-change callback is not written to the parcel, so
 * an item rebuilt from a parcel has none.
 */
public class WalletItemBean implements Parcelable {

    private int pos;
    private String name;
    private WalletActivity.PageChangeCallback onPageChange;

    public WalletItemBean(int pos, String name) {
        this.pos = pos;
        this.name = name;
    }

    protected WalletItemBean(Parcel in) {
        pos = in.readInt();
        name = in.readString();
    }

    public int getPos() {
        return pos;
    }

    public String getName() {
        return name;
    }

    public WalletActivity.PageChangeCallback getOnPageChange() {
        return onPageChange;
    }

    public void setOnPageChange(WalletActivity.PageChangeCallback onPageChange) {
        this.onPageChange = onPageChange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pos);
        dest.writeString(name);
    }

    public static final Creator<WalletItemBean> CREATOR = new Creator<WalletItemBean>() {
        @Override
        public WalletItemBean createFromParcel(Parcel in) {
            return new WalletItemBean(in);
        }

        @Override
        public WalletItemBean[] newArray(int size) {
            return new WalletItemBean[size];
        }
    };
}
