/*
 * Holds one list row's root view and finds each child view lazily. The first call to a getter runs
 * findViewById and stores the result, and later calls return the stored view. BottleListAdapter
 * keeps one instance as each row's tag, so a recycled row does not repeat the lookups.
 */
package com.pelrevel.rommarket.view.comp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelrevel.rommarket.R;

/**
 * 缓存每一项中的各个组件
 */
public class ViewCache {
    /**
     * The root that every lookup searches; only the constructor sets it.
     */
    private View baseView;
    private RatingBar bar;
    private TextView remark;
    private TextView downNum;
    private TextView appName;
    private TextView applength;
    private ImageView imageView;

    public ViewCache(View baseView) {
        this.baseView = baseView;
    }

    public RatingBar getRatingBar() {
        // If the layout lacks this id, findViewById returns null, nothing is stored, and the
        // search runs again on the next call.
        if (bar == null) {
            bar = (RatingBar) baseView.findViewById(R.id.ratingBar);
        }
        return bar;
    }
    
    public TextView getDownNum() {
        if (downNum == null) {
            downNum = (TextView) baseView.findViewById(R.id.tv_downNum);
        }
        return downNum;
    }
    
    public TextView getRemark() {
        if (remark == null) {
        	remark = (TextView) baseView.findViewById(R.id.tv_remark);
        }
        return remark;
    }
    
    public TextView getAppName() {
        if (appName == null) {
        	appName = (TextView) baseView.findViewById(R.id.tv_appName);
        }
        return appName;
    }
    
    public TextView getApplength() {
        if (applength == null) {
	        	applength = (TextView) baseView.findViewById(R.id.tv_length);
        }
        return applength;
    }

    public ImageView getImageView() {
        if (imageView == null) {
            imageView = (ImageView) baseView.findViewById(R.id.imgHead);
        }
        return imageView;
    }
}
