/*
 * Marker type with no members for parameter objects handed to WebProvider.
 */
package com.fenvetra.model;

public interface EntityR
{
	//请求参数用

}
