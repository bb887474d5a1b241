/*
 * Plain data holder for one entry of the array some endpoints return. Its getters and setters let
 * a JSON parser fill it by property name. HomeTest expects picture to become a row's thumb, detail
 * its article body and data its description.
 */
package com.fenvetra.main.bean;

import com.fenvetra.model.Entity;

/**
 * 创业新闻、行业杂谈、前沿资讯接口返回数组里的一项
 */
public class OtherNewsBean implements Entity {
	private String title;
	private String picture;
	private String detail;
	private String data;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
