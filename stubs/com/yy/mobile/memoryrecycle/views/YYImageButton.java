// Stand-in for the host app's widget: the plain Android ImageButton.
package com.yy.mobile.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class YYImageButton extends ImageButton {

    public YYImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
