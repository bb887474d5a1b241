/*
 * Generic ListView adapter over a list the caller supplies. Every row is inflated from one layout
 * id, and each new row gets a ViewHolder stored as its tag. Subclasses bind one item to that
 * holder in getExView. clear and appendToList change that same list in place.
 */
package com.fenvetra.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每个行视图只 inflate 一次，由 getExView 绑定数据
 */
public abstract class AdapterBestBase<T> extends BaseAdapter {

    private Context mContext;
    private int mLayoutId;
    /**
     * The list is held by reference, not copied, so clear and appendToList change the caller's
     * list; nothing here calls notifyDataSetChanged.
     */
    private List<T> mList;

    public AdapterBestBase(Context context, int layoutId, List<T> list) {
        mContext = context;
        mLayoutId = layoutId;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder, so only a fresh row is inflated and tagged;
        // passing false leaves attaching it to the ListView.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        getExView((ViewHolder) convertView.getTag(), getItem(position));
        return convertView;
    }

    protected abstract void getExView(ViewHolder holder, T t);

    public void clear() {
        mList.clear();
    }

    public void appendToList(List<T> list) {
        mList.addAll(list);
    }
}
