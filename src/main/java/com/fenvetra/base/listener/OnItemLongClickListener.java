/*
 * Callback for a long press on a list row, given its view and item.
 */
package com.fenvetra.base.listener;

import android.view.View;

public interface OnItemLongClickListener<T> {

    public void onLongClick(View view, T t);
}
