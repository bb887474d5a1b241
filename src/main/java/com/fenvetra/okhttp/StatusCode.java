/*
 * Collects integer status codes: server result codes, client failure codes used by the callbacks'
 * handlers, and hint codes for form checks. A static context set by init is needed by
 * getHintString, which returns an empty string for every code.
 */
package com.fenvetra.okhttp;

import android.content.Context;

/**
 * 服务器请求状态码管理类
 */
public class StatusCode {
	public static Context mContext;

	public static void init(Context context) {
		mContext = context;
	}


	public static final int CODE_OK = 1;                //成功
	public static final int CODE_INVALID_ARGS = 100;    //参数错误
	public static final int CODE_INVALID_MOBILE = 101;  //无效的手机号
	public static final int CODE_INVALID_PWD = 102;     //非法密码
	public static final int CODE_INVALID_SMSCODE = 103; //无效的验证码
	public static final int CODE_FILE_LARGE = 105;      //文件过大
	public static final int CODE_FILE_FORBIDDEN = 106;  //文件类型禁止
	public static final int CODE_EXISTS = 108;          //已纯在的记录
	public static final int CODE_INVALID_PWD_USERNAME = 109;        //用户名或密码错误
	public static final int CODE_MISSING_ARGS = 999;    //缺少参数
	public static final int CODE_NOT_FOUND = 1000;      //数据未找到



	public static String getHintString(int codeV) {
		// This call dereferences mContext, so init must run before any call to getHintString.
		mContext.getResources();
		String hintStrs = "";
		return hintStrs;
	}


	/**
	 * 分类的错误码 ，是客户端请求出错分类
	 */
	public static class FailureCode {
		/**
		 * The negative values are client-side outcomes chosen in the callbacks and cannot collide
		 * with HTTP status codes, which the callbacks pass through unchanged.
		 */
		public static final int CODE_NET_ERROR = -1;        //网络错误
		public static final int CODE_JSON_ERROR = -2;       //解析异常
		public static final int CODE_SERVER_ERROR = -3;     //服务器内部错误

		public static final int CODE_TOKEN = 400;			//身份验证错误
	}

	/**
	 * 界面提示的错误码 ，是客户端提示出错分类，需要界面配合提示
	 */
	public static class HintCode {
		public static final int CODE_UNEMPTY_USERNAME = 310;    //用户名非空
		public static final int CODE_UNEMPTY_MOBILE = 312;      //手机号码非空
		public static final int CODE_UNEMPTY_VERIFY = 313;      //验证码非空
		public static final int CODE_UNEMPTY_PWD = 314;         //密码非空
		public static final int CODE_EQUALS_PWD = 315;          //确认密码与密码不一致
		public static final int CODE_ERROR_MOBILE_FORMAT = -410;      //手机号码格式不正确
	}
}
