/*
 * Empty Entity type used as the error argument of the Success callbacks.
 */
package com.fenvetra.model;

public class Error implements Entity
{
	//暂时不实现此类型自定义错误处理


}
