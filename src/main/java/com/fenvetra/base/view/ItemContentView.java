/*
 * Draws a settings-style row, with a left icon, a title, a label and a trailing arrow, by
 * inflating item_content into itself. XML attributes set the row once in the constructor. The
 * setters can later replace text and icons but never clear them, because they skip non-positive
 * ids and empty strings. getContent reads the label back trimmed.
 */
package com.fenvetra.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetra.R;

public class ItemContentView extends FrameLayout {

    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mImageLeft;
    private ImageView mImageNext;

    /**
     * Both shorter constructors hand off to the three-argument one, which does all the setup.
     */
    public ItemContentView(Context context) {
        this(context, null);
    }

    public ItemContentView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ItemContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout's children to this view, so the
        // findViewById calls below find them.
        View.inflate(context, R.layout.item_content, this);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mImageLeft = (ImageView) findViewById(R.id.image_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mImageNext = (ImageView) findViewById(R.id.image_next);

        // When the one-argument constructor is used, attrs is null and every read below returns
        // its default: gravity 0, null title, label and icon, and the arrow shown.
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.ItemContentView);
        int lableGravity = t.getInt(R.styleable.ItemContentView_itemLabelGravity, 0);
        String title=t.getString(R.styleable.ItemContentView_itemTitle);
        String lable=t.getString(R.styleable.ItemContentView_itemLabel);
        Drawable left = t.getDrawable(R.styleable.ItemContentView_itemLeftIcon);
        boolean next=t.getBoolean(R.styleable.ItemContentView_itemShowNext,true);
        // All values are read before recycle(), because the array must not be used after it.
        t.recycle();
        // Without an itemLeftIcon attribute, the image set in the layout stays.
        if (left != null) {
            mImageLeft.setImageDrawable(left);
        }
        mTvContent.setText(lable);
        mTvTitle.setText(title);
        // Gravity codes are 0 for left, 1 for right and 2 for center; any other value keeps the
        // layout's own gravity.
        if (lableGravity == 0) {
            mTvContent.setGravity(Gravity.LEFT);
        } else if (lableGravity == 1) {
            mTvContent.setGravity(Gravity.RIGHT);
        } else if (lableGravity == 2) {
            mTvContent.setGravity(Gravity.CENTER);
        }

        if (next){
            mImageNext.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE still takes up its space, unlike GONE, so hiding the arrow does not move
            // the label.
            mImageNext.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Ids of 0 or below are ignored, so passing 0 cannot blank the title; the other int setters
     * behave the same way.
     */
    public void setmTvTitle(int resId) {
        if(resId>0){
            mTvTitle.setText(resId);
        }
    }

    public void setmTvContent(int resId) {
        if(resId>0){
            mTvContent.setText(resId);
        }
    }

    /**
     * A null or empty string is ignored, and the old label stays.
     */
    public void setmTvContent(String resId) {
        if(!TextUtils.isEmpty(resId)){
            mTvContent.setText(resId);
        }
    }

    public void setmImageLeft(int resId) {
        if(resId>0) {
            mImageLeft.setImageResource(resId);
        }
    }

    /**
     * Trims surrounding spaces, so a label of " 12 " returns "12".
     */
    public String getContent(){
        return mTvContent.getText().toString().trim();
    }
}
