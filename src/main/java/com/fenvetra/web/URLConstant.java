/*
 * Holds one private static host string, which only this class can read.
 */
package com.fenvetra.web;

public class URLConstant {

    private static String QIDIAN_HOME = "www.jobsite.example";

}
