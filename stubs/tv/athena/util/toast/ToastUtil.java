// Stand-in for the host app: a toast at the bottom of the screen, offset upwards.
package tv.athena.util.toast;

import android.view.Gravity;
import android.widget.Toast;

import com.yy.mobile.config.BasicConfig;

public class ToastUtil {

    public static void showToast(String text, int duration, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(BasicConfig.getInstance().getAppContext(), text, duration);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);
        toast.show();
    }
}
