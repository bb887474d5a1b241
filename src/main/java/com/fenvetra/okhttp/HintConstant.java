/*
 * Keeps a context set through init; getHintString returns an empty string for every code.
 */
package com.fenvetra.okhttp;

import android.content.Context;

public class HintConstant
{
	public static Context mContext;

	public static void init(Context context)
	{
		mContext = context;
	}


	public String getHintString(int codeV)
	{
		String hintStrs = "";
		return hintStrs;
	}

}
