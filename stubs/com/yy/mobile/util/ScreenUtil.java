// Stand-in for the host app: dp to pixels on the app's screen.
package com.yy.mobile.util;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.DensityUtil;

public class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public int dip2px(int dp) {
        return DensityUtil.dip2px(BasicConfig.getInstance().getAppContext(), dp);
    }
}
