/*
 * Caches the child views of one list row by id, so findViewById runs once per view, and offers
 * setters that put text or a Picasso-loaded picture into those cached views.
 */
package com.fenvetra.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * 缓存一行里找到的控件
 */
public class ViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    private View getView(int viewId) {
        // A stored null and a missing id both read as null here, so an id the row lacks is looked
        // up again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    /**
     * 加载网络图片：加载中显示 placeholderRes，失败显示 errorRes
     */
    public void setImageByUrl(int viewId, String url, int placeholderRes, int errorRes) {
        // The Picasso context comes from the row view itself, so the holder needs no separate
        // Context.
        Picasso.with(mConvertView.getContext()).load(url).placeholder(placeholderRes).error(errorRes)
                .into((ImageView) getView(viewId));
    }
}
