/*
 * Works like BaseCallBack but parses the body into a list through JSONHelper.newListInstance and
 * passes that list to Success. OkHttp's onFailure and onResponse store a code on the one Message
 * obtained in the constructor and send it to the handler. Its handleMessage calls Success for -200
 * and onFailure for everything else. Connectivity decides whether a transport failure is reported
 * as -3 or -1.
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
import java.util.List;

public abstract class BaseCallBackList<T extends Entity> implements Callback
{
	private Context context;
	private Class clazz;
	private Message message;
	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so Success and
	 * onFailure run on that thread and not on OkHttp's worker thread.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{

				case StatusCode.FailureCode.CODE_NET_ERROR:
					onFailure(StatusCode.FailureCode.CODE_NET_ERROR, "网络错误");
					break;
				case StatusCode.FailureCode.CODE_JSON_ERROR:
					onFailure(StatusCode.FailureCode.CODE_JSON_ERROR, "解析异常");
					break;
				case StatusCode.FailureCode.CODE_SERVER_ERROR:
					onFailure(StatusCode.FailureCode.CODE_SERVER_ERROR, "服务器内部错误");
					break;
				// HTTP 400 has this value, so it shows the token message.
				case StatusCode.FailureCode.CODE_TOKEN:
					onFailure(StatusCode.FailureCode.CODE_TOKEN, "身份验证错误");
					break;
				// -200 is the marker onResponse sets for a 200 response; it cannot clash with the
				// failure codes -1 to -3 or with positive HTTP codes.
				case -200:
					Success((List<T>)msg.obj, null, msg.arg1);
					break;
				// Unlisted codes, such as 404 or 500, reach onFailure with their status code.
				default:
					onFailure(msg.what, "");
					break;
			}
		}
	};

	public BaseCallBackList(Class classs, Context context)
	{
		this.clazz = classs;
		this.context = context;
		message = handler.obtainMessage();
	}

	public BaseCallBackList(Class classs, Context context, boolean savecache)
	{
		this(classs, context);
	}

	private String TAG = "BaseCallBackList";

	@Override
	public void onFailure(Request request, IOException e)
	{
		// When connected, the failure is reported as a server error after logging; when not
		// connected, it is reported as a network error.
		if (NetworkUtil.getNetworkConnectionStatus(context))
		{
			if (request != null)
			{
				Log.e(TAG, "" + request.toString());
			}
			if (e != null)
			{
				Log.e(TAG, "" + e.toString());
			}
			message.what = StatusCode.FailureCode.CODE_SERVER_ERROR;
			handler.sendMessage(message);
		}
		else
		{
			message.what = StatusCode.FailureCode.CODE_NET_ERROR;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onResponse(Response response) throws IOException
	{
		try
		{
			String json = response.body().string();
			Log.e(TAG, "json:" + json);
			// Any 2xx other than 200, such as 204, skips parsing and reaches onFailure with that
			// code.
			if (response.isSuccessful() && response.code() == 200)
			{
				message.what = -200;

				List<T> entityList = (List<T>)JSONHelper.newListInstance(json, clazz);
				message.obj = entityList;
			}
			else
			{
				message.what = response.code();
			}
			handler.sendMessage(message);
		}
		catch (Exception e)
		{
			//解析异常
			e.printStackTrace();
			// Any exception here, including a failed body read or parse, is reported as -2, the
			// parse error.
			message.what = StatusCode.FailureCode.CODE_JSON_ERROR;
			handler.sendMessage(message);
			Log.e(TAG, "解析异常：" + e.toString());
		}
	}

	public abstract void Success(List<T> entityList, Error error, int code);

	public abstract void onFailure(int code, String message);
}
