/*
 * One news item, filled empty through its setters or built whole, and passed between screens as a
 * Parcelable. The parcel holds title, thumb, newDetails and description in that order. This
 * matches the four-argument constructor but not the order in which the fields are declared, so
 * CREATOR and writeToParcel must change together.
 */
package com.fenvetra.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvetra.model.Entity;

/**
 * 一条资讯：列表的一行，也作为详情页的参数传递
 */
public class NewBean implements Entity, Parcelable {
	private String title;
	private String description;
	private String thumb;
	private String newDetails;

	/**
	 * Lets a bean be created empty and then filled field by field through its setters.
	 */
	public NewBean() {

	}

	/**
	 * Parameters run title, thumb, newDetails, description, not in field order; CREATOR relies on
	 * exactly this order.
	 */
	public NewBean(String title, String thumb, String newDetails, String description) {
		this.title = title;
		this.thumb = thumb;
		this.newDetails = newDetails;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getNewDetails() {
		return newDetails;
	}

	public void setNewDetails(String newDetails) {
		this.newDetails = newDetails;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 顺序与 CREATOR 读取的构造参数一致
		dest.writeString(title);
		dest.writeString(thumb);
		dest.writeString(newDetails);
		dest.writeString(description);
	}

	public static final Creator<NewBean> CREATOR = new Creator<NewBean>() {
		@Override
		public NewBean createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the four reads land on title, thumb,
			// newDetails and description in order. A null string that was written comes back as
			// null.
			return new NewBean(in.readString(), in.readString(), in.readString(), in.readString());
		}

		@Override
		public NewBean[] newArray(int size) {
			return new NewBean[size];
		}
	};
}
