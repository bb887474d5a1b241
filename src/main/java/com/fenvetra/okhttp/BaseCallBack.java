/*
 * Turns an OkHttp callback into two abstract results: Success with the body parsed into the given
 * class, or onFailure with a code and a message. onFailure(Request, IOException) and onResponse
 * store a code, plus the parsed object on success, on one shared Message and send it to the
 * handler. handleMessage then maps that code to the abstract methods. A 200 response travels as
 * -200, and other HTTP codes travel unchanged.
 */
package com.fenvetra.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvetra.base.NetworkUtil;
import com.fenvetra.model.Entity;
import com.fenvetra.model.Error;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class BaseCallBack<T extends Entity> implements Callback {
	private Context context;

	private Class clazz;
	private Message message;
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the callback, so the
	 * abstract methods run there rather than on OkHttp's worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case StatusCode.FailureCode.CODE_NET_ERROR:
					onFailure(StatusCode.FailureCode.CODE_NET_ERROR, "网络错误");
					break;
				case StatusCode.FailureCode.CODE_JSON_ERROR:
					onFailure(StatusCode.FailureCode.CODE_JSON_ERROR, "解析异常");
					break;
				case StatusCode.FailureCode.CODE_SERVER_ERROR:
					onFailure(StatusCode.FailureCode.CODE_SERVER_ERROR, "服务器内部错误");
					break;
				// An HTTP 400 response has this value, so it reports the identity-check message.
				case StatusCode.FailureCode.CODE_TOKEN:
					onFailure(StatusCode.FailureCode.CODE_TOKEN, "身份验证错误");
					break;
				case -200:
					Success((T) msg.obj, null, msg.arg1);
					break;
				default:
					onFailure(msg.what, "");
					break;
			}
		}
	};

	public BaseCallBack(Class classs, Context context) {
		this.clazz = classs;
		this.context = context;
		message = handler.obtainMessage();
	}

	public BaseCallBack(Class classs, Context context, boolean savecache) {
		this(classs, context);
	}

	private String TAG = "BaseCallBack";

	@Override
	public void onFailure(Request request, IOException e) {
		// With a connection present, the failure counts as a server error (-3); when offline it is
		// a network error (-1).
		if (NetworkUtil.getNetworkConnectionStatus(context)) {
			if (request != null) {
				Log.e(TAG, "" + request.toString());
			}
			if (e != null) {
				Log.e(TAG, "" + e.toString());
			}

			message.what = StatusCode.FailureCode.CODE_SERVER_ERROR;
			handler.sendMessage(message);
		} else {
			message.what = StatusCode.FailureCode.CODE_NET_ERROR;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onResponse(Response response) throws IOException {
		try {
			String json = response.body().string();

			Log.e(TAG, "responsecode:" + response.code());
			Log.e(TAG, "response.isSuccessful():" + response.isSuccessful());
			Log.e(TAG, "json:" + json);


			// isSuccessful accepts any 2xx, but only exactly 200 is parsed; a 204 reaches
			// onFailure(204, "").
			if (response.isSuccessful() && response.code() == 200) {
				//服务器返回成功request
				message.what = -200;
				T entity = (T) JSONHelper.newInstance(json, clazz);
				message.obj = entity;

			} else {
				message.what = response.code();
			}
			handler.sendMessage(message);
		} catch (Exception e) {
			//解析异常
			e.printStackTrace();
			message.what = StatusCode.FailureCode.CODE_JSON_ERROR;
			handler.sendMessage(message);
			Log.e(TAG, "解析异常：" + e.toString());
		}
	}

	public abstract void Success(T entity, Error error, int code);

	public abstract void onFailure(int code, String message);
}
