/*
 * Response body whose "list" key holds the news items; the list stays null when the JSON has no
 * such key.
 */
package com.fenvetra.model.response;

import com.fenvetra.model.Entity;
import com.fenvetra.model.bean.NewBean;

import java.util.List;

/**
 * URL_NEWS 返回的资讯列表
 */
public class NewModelB implements Entity {
	private List<NewBean> list;

	public List<NewBean> getList() {
		return list;
	}

	public void setList(List<NewBean> list) {
		this.list = list;
	}
}
