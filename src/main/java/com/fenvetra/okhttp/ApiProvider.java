package com.fenvetra.okhttp;

import com.fenvetra.base.Data;
import com.fenvetra.base.URLConstant;
import com.fenvetra.model.Entity;
import com.fenvetra.model.EntityR;

public class ApiProvider {
	/**
	 * 获取新闻资讯
	 *
	 * @param newsClass :新闻分类
	 * @param page      :请求的页码
	 * @param pagesize  :请求的资讯数目
	 * @param callBack  :回调接口
	 */
	public static <T extends EntityR> void getNews(int newsClass, int page, int pagesize,
												   BaseCallBack<? extends Entity> callBack) {
		// The full query is built here and null params are passed, so nothing more is appended.
		// Class 1, page 2, pagesize 10 gives "...?class=1&page=2&pagesize=10".
		WebProvider.get(String.format("%s?class=%d&page=%d&pagesize=%d",
				URLConstant.URL_NEWS, newsClass, page, pagesize), null, callBack);
	}


	/**
	 * 除了新闻资讯
	 *
	 * @param newsClass ：新闻分类
	 * @param page      ：：请求的页码
	 * @param pagesize  ：请求的资讯数目
	 * @param callBack  :回调接口
	 */
	public static <T extends EntityR> void getOtherNews(int newsClass, int page, int pagesize,
														BaseCallBackList<? extends Entity> callBack) {
		String url = "";
		// Only classes 2, 3 and 4 map to an endpoint; any other value leaves url empty and the
		// request URL is just the query string.
		switch (newsClass) {
			case Data.TYPE_BUSINESS_NEWS:
				url = URLConstant.URL_STARTUP_ARTICLE;
				break;
			case Data.TYPE_INDUSTRY_TALK:
				url = URLConstant.URL_BUSINESS_TAL;
				break;
			case Data.TYPE_TOP_INFORMATION:
				url = URLConstant.URL_TOPINFO_ARTICLE;
				break;
		}

		WebProvider.getList(String.format("%s?p=%d&limit=%d",
				url, page, pagesize), null, callBack);
	}
}
