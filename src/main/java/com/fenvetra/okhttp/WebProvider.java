package com.fenvetra.okhttp;

import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fenvetra.model.Entity;
import com.fenvetra.model.EntityR;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class WebProvider {
	/**
	 * One shared client for every request, so its connection pool and the timeouts below apply
	 * app-wide.
	 */
	private static final OkHttpClient mOkHttpClient = new OkHttpClient();

	static {
		// 30 000 ms connect and read timeouts; expiry arrives in Callback.onFailure.
		mOkHttpClient.setConnectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setReadTimeout(30 * 1000, TimeUnit.MILLISECONDS);
	}

	//* 拿到okhttpClient对象
	private static OkHttpClient getOkHttpClient() {
		return mOkHttpClient;
	}

	/**
	 * @param url
	 */
	public static void get(String url, BaseCallBack<Entity> callBack) {
		final Request request = new Request.Builder().get().url(url).build();
		getOkHttpClient().newCall(request).enqueue(callBack);
	}

	/**
	 * @param url
	 * @param callBack
	 */
	public static void getFromHeader(String url, BaseCallBack<Entity> callBack) {
		Request.Builder mHeaderBuilder = new Request.Builder();

		final Request request = mHeaderBuilder.get().url(url).build();
		getOkHttpClient().newCall(request).enqueue(callBack);
	}

	/**
	 * 通过Get的方式提交数据   方式1：传一个Map
	 *
	 * @param url
	 * @param params
	 * @param callBack
	 */
	public static void get(String url, Map<String, String> params, BaseCallBack<Entity> callBack) {
		StringBuffer sbUrl = new StringBuffer(url);
		// '?' is always added and every pair ends with '&', so {a=1} gives "url?a=1&"; values are
		// URL-encoded, keys are not.
		sbUrl.append("?");
		if (params != null && params.size() > 0) {
			Set<Map.Entry<String, String>> entry = params.entrySet();
			for (Map.Entry<String, String> param : entry) {
				sbUrl.append(param.getKey());//参数名
				sbUrl.append("=");
				sbUrl.append(Uri.encode(param.getValue()) + "&");//参数值
			}
		}
		Log.e("=======sb.toString", "" + sbUrl.toString());
		final Request request = new Request.Builder().get().url(sbUrl.toString()).build();
		getOkHttpClient().newCall(request).enqueue(callBack);
	}

	private static String TAG = "WebProvider";

	/**
	 * 方式2：通过get的方式，parms自动转化成参数
	 *
	 * @param url
	 * @param parmars
	 * @param callBack
	 */
	public static <T extends EntityR> void get(String url, T parmars, BaseCallBack<? extends Entity> callBack) {
		// Pairs are appended with no '?' or '&' before them, so url must already end with one when
		// parmars is non-null.
		StringBuffer sbUrl = new StringBuffer(url);
		if (parmars != null) {
			String keyValue = getKeyValueString(parmars);
			sbUrl.append(keyValue);
		}
		Log.e(TAG, "get请求" + sbUrl.toString());
		final Request request = new Request.Builder().get().url(sbUrl.toString()).build();
		getOkHttpClient().newCall(request).enqueue(callBack);
	}

	/**
	 * 方式2：通过getLust的方式，parms自动转化成参数
	 *
	 * @param url
	 * @param parmars
	 * @param callBack
	 */
	public static <T extends EntityR> void getList(String url, T parmars, BaseCallBackList<? extends Entity> callBack) {
		// Same rule as get: url must already end with '?' or '&' if parmars is non-null.
		StringBuffer sbUrl = new StringBuffer(url);
		if (parmars != null) {
			String keyValue = getKeyValueString(parmars);
			sbUrl.append(keyValue);
		}
		Log.e(TAG, "get请求" + sbUrl.toString());

		final Request request = new Request.Builder().get().url(sbUrl.toString()).build();
		getOkHttpClient().newCall(request).enqueue(callBack);
	}


	private static final MediaType CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded");

	/**
	 * POST请求 方式1
	 * 通过反射的方式，parms自动转化成参数
	 *
	 * @param url
	 * @param parmars
	 * @param callBack
	 */
	public static <T extends EntityR> void postKeyValue(String url, T parmars, BaseCallBack<? extends Entity> callBack) {
		String keyValue = "?";                //默认空参数 ？号
		if (parmars != null) {
			keyValue = getKeyValueString(parmars);
		}
		Log.e(TAG, "POST请求" + keyValue);
		// The pairs are sent as the form body, their values URL-encoded.
		RequestBody formBody = RequestBody.create(CONTENT_TYPE, keyValue);

		Request.Builder mHeaderBuilder = new Request.Builder();
		final Request request = mHeaderBuilder.post(formBody)
				.url(url)
				.build();

		getOkHttpClient().newCall(request).enqueue(callBack);
	}

	/**
	 * POST请求 方式2：参数注入
	 * 因为使用了反射，注意不要对传入的EntityR参数进行混淆
	 *
	 * @param url
	 * @param parmars
	 * @param callBack
	 */

	public static <T extends EntityR> void postData(String url, T parmars, BaseCallBack<? extends Entity> callBack) {
		postData(url, parmars, callBack, false);
	}

	public static <T extends EntityR> void postData(String url, T parmars, BaseCallBack<? extends Entity> callBack, boolean flag) {
		String keyValue = "";
		if (parmars != null) {
			keyValue = getKeyValueString(parmars);    //请求的参数转化成String
		}
		Log.e(TAG, "POST请求" + keyValue);
		RequestBody formBody = RequestBody.create(CONTENT_TYPE, keyValue);

		Request.Builder mHeaderBuilder = new Request.Builder();
		final Request request = mHeaderBuilder.post(formBody)
				.url(url)
				.build();

		getOkHttpClient().newCall(request).enqueue(callBack);

	}

	public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

	/**
	 * post 以Json方式提交
	 *
	 * @param url
	 * @param parmars
	 * @param callBack
	 */
	public static <T extends EntityR> void postJson(String url, T parmars, BaseCallBack<? extends Entity> callBack) {
		// fastjson serializes through getters, unlike the field reflection used by the form
		// methods; a null parmars becomes "null".
		String json = JSON.toJSONString(parmars);    //把对象解析成json

		Log.e("请求的json:", json);
		RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);
		final Request request = new Request.Builder().post(body).url(url).build();
		getOkHttpClient().newCall(request).enqueue(callBack);
	}

	public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");

	public static final MediaType MEDIA_TYPE_MARKDOWN_HEAD = MediaType.parse("application/x-www-form-urlencoded");

	/**
	 * 用户头像的单独接口
	 *
	 * @param url
	 * @param image
	 * @param imgname
	 * @param callBack
	 */
	public static <T extends EntityR> void postUserHead(String url, File image, String imgname, BaseCallBack<? extends Entity> callBack, boolean flag) {
		StringBuffer sbUrl = new StringBuffer(url);
		// imgname is URL-encoded into the query.
		sbUrl.append("?imgname=" + Uri.encode(imgname));

		url = sbUrl.toString();
		// The raw file bytes form the whole body, labelled form-urlencoded.
		RequestBody body = RequestBody.create(CONTENT_TYPE, image);

		Request.Builder mHeaderBuilder = new Request.Builder();

		final Request request = mHeaderBuilder
				.post(body)
				.url(url)
				.build();

		getOkHttpClient().newCall(request).enqueue(callBack);
	}

	/**
	 * 上传文件接口
	 *
	 * @param url
	 * @param file
	 * @param parmars
	 * @param callBack
	 */

	public static <T extends EntityR> void postFile(String url, File file, T parmars, BaseCallBack<? extends Entity> callBack) {
		// The file content is sent as the entire body under a markdown media type, and the
		// parameters in the query, as postUserHead sends imgname.
		if (parmars != null) {
			url = url + "?" + getKeyValueString(parmars);
		}
		RequestBody body = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
		final Request request = new Request.Builder()
				.url(url)
				.post(body)
				.build();
		getOkHttpClient().newCall(request).enqueue(callBack);
	}

	/**
	 * 上传图片的接口
	 */

	public static <T extends EntityR> void postImage(String url, T parms, String file, List<File> files,
													 BaseCallBack<? extends Entity> callBack) {
		MultipartBuilder requestBody = new MultipartBuilder().type(MultipartBuilder.FORM);
		//添加表单的其他参数
		Class parmclas = parms.getClass();
		Field[] field = parmclas.getDeclaredFields();
		for (Field fd : field) {
			fd.setAccessible(true);
			try {
				String key = fd.getName();
				// A null value becomes the text "null", as in getKeyValueString.
				String values = fd.get(parms) + "";
				requestBody.addFormDataPart(key, values);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		// Each existing file is added under the part name given by file; missing files are
		// skipped.
		for (File img : files) {                                       //添加图片
			if (img.exists()) {
				requestBody.addFormDataPart(file, img.getName(), RequestBody.create(MediaType.parse("image/*"), img));
			}
		}

		Request request = new Request.Builder()
				.url(url)
				.post(requestBody.build())
				.build();
		getOkHttpClient().newCall(request).enqueue(callBack);
	}

	public static <T extends EntityR> String getKeyValueString(T parms) {
		//1.请求接口注入格式  key = value
		StringBuffer keyvalue = new StringBuffer();
		Class parmclas = parms.getClass();
		// Only fields declared on the class itself are sent, static ones included and inherited
		// ones not; field names become keys, so renaming a field changes the request.
		Field[] field = parmclas.getDeclaredFields();
		for (Field fd : field) {
			fd.setAccessible(true);
			try {
				String key = fd.getName();
				// A null value becomes the text "null".
				String values = Uri.encode(fd.get(parms) + "");            //这种写法很好地兼容了Boolean
				// Values are URL-encoded; fields a=1 and b=true yield "a=1&b=true" once the
				// trailing '&' is removed.
				keyvalue.append(String.format("%s=%s&", key, values));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		String keyvalueS = keyvalue.toString();
		// An object with no fields yields "".
		if (keyvalueS.length() > 0) {
			//去掉末尾的&
			keyvalueS = keyvalueS.substring(0, keyvalueS.length() - 1);
		}
		return keyvalueS;
	}

	private static <T extends EntityR> Map getKeyValueMap(T parms) {
		//2.请求接口注入Map
		Map returnMap = new HashMap();

		return returnMap;
	}
}
