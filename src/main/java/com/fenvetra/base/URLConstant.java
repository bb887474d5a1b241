/*
 * Holds the success code value, the name of the key that code is read under, and the endpoint
 * URLs, each built by joining one of two hosts with an API path.
 */
package com.fenvetra.base;

public class URLConstant {
    public final static int CODE_SUCC_INT = 200;

    //code 的key
    public static final String KEY_CODE = "code";

    /**
     * Index 0 is the host for most list endpoints; index 1 is the host for URL_NEWS and is also
     * put in front of relative thumbnail paths in NewsFragment.
     */
    public final static String URL_ROOT[] = {"http://news-api.example","http://wap.news-api.example"};

    public final static String URL_NEWS = URL_ROOT[1] + "/api/getpost";
    public final static String URL_RECENT = URL_ROOT[0] + "/api/getrecent";//最近资讯
    public final static String URL_ATTENTION_HIGHEST = URL_ROOT[0] + "/api/getmaxviews";//备受关注
    public final static String URL_STARTUP_ARTICLE = URL_ROOT[0] + "/api/getstartup";// 创业文章
    public final static String URL_BUSINESS_TAL = URL_ROOT[0] + "/api/getchatting";//行业杂谈
    public final static String URL_TOPINFO_ARTICLE = URL_ROOT[0] + "/api/gettopinformation";//前沿资讯文章


}
