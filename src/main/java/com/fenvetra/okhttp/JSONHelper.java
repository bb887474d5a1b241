/*
 * Thin static wrappers over fastjson: newInstance parses a JSON object into one bean, and
 * newListInstance parses a JSON array into a list of beans.
 */
package com.fenvetra.okhttp;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson 解析；解析失败时抛出异常，由回调转成 -2
 */
public class JSONHelper {

	public static <T> T newInstance(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	public static <T> List<T> newListInstance(String json, Class<T> clazz) {
		return JSON.parseArray(json, clazz);
	}
}
