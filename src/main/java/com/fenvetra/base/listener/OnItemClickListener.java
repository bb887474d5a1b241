/*
 * Callback for a click on a list row, given its view and item.
 */
package com.fenvetra.base.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    public void onClick(View v, T t);
}
