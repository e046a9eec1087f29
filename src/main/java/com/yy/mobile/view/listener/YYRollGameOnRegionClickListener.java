/*
 * Callback interface that receives the integer index of a clicked region.
 */
package com.yy.mobile.view.listener;

/**
 * 区域点击监听
 */
public interface YYRollGameOnRegionClickListener {

    void onRegionClick(int region);
}
