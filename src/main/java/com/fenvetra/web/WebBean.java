/*
 * Title and URL pair, fixed at construction, that travels in an Intent as a Parcelable.
 * writeToParcel writes the title before the url, and CREATOR reads them back in that same order.
 */
package com.fenvetra.web;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页界面的参数：标题和地址
 */
public class WebBean implements Parcelable {
    private String title;
    private String url;

    public WebBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    public static final Creator<WebBean> CREATOR = new Creator<WebBean>() {
        @Override
        public WebBean createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the first read becomes the title and the
            // second the url.
            return new WebBean(in.readString(), in.readString());
        }

        @Override
        public WebBean[] newArray(int size) {
            return new WebBean[size];
        }
    };
}
