package com.yy.mobile.view.adapter.base;

import android.view.View;

/**
 * <p> 点击监听 </p>
 */
public interface OnItemClickListener {

    /**
     * 点击事件
     *
     * @param view     当前view
     * @param position 当前点击索引
     */
    void onItemClick(View view, int position);

}
