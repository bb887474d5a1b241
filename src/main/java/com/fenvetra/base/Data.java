/*
 * Defines the seven channel type ids, 1 to 7, and pairs each one with its display label.
 */
package com.fenvetra.base;

import com.fenvetra.main.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:fragment的几种type
 */

public class Data {
    public final static int TYPE_HEADLINE=1;//奇点头条
    public final static int TYPE_BUSINESS_NEWS=2;//创业新闻
    public final static int TYPE_INDUSTRY_TALK=3;//行业杂谈
    public final static int TYPE_TOP_INFORMATION=4;//前沿资讯
    public final static int TYPE_EMOTION=5;//情感
    public final static int TYPE_LIFE=6;//生活
    public final static int TYPE_FUNNY=7;//搞笑


    /**
     * Builds a new list on every call, in id order 1 through 7, so a caller may reorder or trim
     * what it gets without affecting later calls. NewsFragment.getNetByType switches on these same
     * ids.
     */
    public static List<TypeBean> getTypeDatas() {
        List<TypeBean> list = new ArrayList<>();
        list.add(new TypeBean(TYPE_HEADLINE,"奇点头条"));
        list.add(new TypeBean(TYPE_BUSINESS_NEWS,"创业新闻"));
        list.add(new TypeBean(TYPE_INDUSTRY_TALK,"行业杂谈"));
        list.add(new TypeBean(TYPE_TOP_INFORMATION,"前沿资讯"));
        list.add(new TypeBean(TYPE_EMOTION,"情感"));
        list.add(new TypeBean(TYPE_LIFE,"生活"));
        list.add(new TypeBean(TYPE_FUNNY,"搞笑"));
        return list;
    }
}
