/*
 * Callback interface with separate hooks for an animation's start and end.
 */
package com.yy.mobile.view.listener;

public interface YYRollGameOnAnimListener {
    void onAnimStart();
    void onAnimEnd();

}
