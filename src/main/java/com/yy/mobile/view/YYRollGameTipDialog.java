/*
 * Shows a centred tip dialog held as one shared static instance. getInstance builds that instance
 * once, from the first context it is given. showDialog shows it and then fills in a title, two
 * messages, an underlined confirm text and an optional close button. The shorter overloads fill in
 * a fixed title, a fixed confirm text and a default dismiss action. The static dissmiss closes the
 * dialog and drops the instance, so the next getInstance builds a new one.
 */
package com.yy.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yy.mobile.memoryrecycle.views.YYImageButton;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.rollgamebling.R;
import com.yy.mobile.util.log.MLog;

public class YYRollGameTipDialog extends Dialog {

	public YYRollGameTipDialog(Context context) {
		super(context, R.style.RollGameTipDialog);
		setContentView(R.layout.rg_dialog_tip);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * The single shared instance; it keeps the context it was first built with until dissmiss
	 * clears it.
	 */
	private static YYRollGameTipDialog dialog;

	/**
	 * The context is only used when no instance exists; later calls return the existing dialog
	 * whatever context they pass.
	 */
	public static YYRollGameTipDialog getInstance(Context context) {
		if (dialog == null) {
			synchronized (YYRollGameTipDialog.class) {
				if (dialog == null) {
					dialog = new YYRollGameTipDialog(context);
				}
			}
		}
		return dialog;
	}

	public void showDialog(String title, String message, String message2, String sure, boolean isClose, View.OnClickListener listener) {
		Window window = getWindow();
		// Centres the window before show() so the dialog appears in the middle of the screen.
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		show();
		// Views are looked up after show() and filled on every call, since the same dialog is
		// reused across calls.
		YYTextView mTipTitle = this.findViewById(R.id.rollgame_tv_tip_title);
		YYTextView mTipMessage = this.findViewById(R.id.rollgame_tv_tip_message);
		YYTextView mTipMessage2 = this.findViewById(R.id.rollgame_tv_tip_message2);
		YYTextView mTipSure = this.findViewById(R.id.rollgame_tv_tip_sure);
		YYImageButton mTipClose = this.findViewById(R.id.rg_iv_close);

		mTipTitle.setText(title);
		mTipMessage.setText(message);
        mTipMessage2.setText(message2);
        SpannableString content = new SpannableString(sure);
        // The underline spans the whole confirm text.
        content.setSpan(new UnderlineSpan(), 0, sure.length(), 0);
		mTipSure.setText(content);
		// The instance is reused, so a null listener also clears the one from an earlier call.
		if (listener != null) {
			mTipSure.setOnClickListener(listener);
		} else {
			mTipSure.setOnClickListener(null);
		}
		// When isClose is false, the close button is hidden again, as the layout has it.
		if (isClose) {
			mTipClose.setVisibility(View.VISIBLE);
			// The close button dismisses the static instance rather than this object.
			mTipClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null)
						dialog.dismiss();
				}
			});
		} else {
			mTipClose.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses a fixed title text.
	 */
	public void showDialog(String message, String message2, String sure, boolean isClose, View.OnClickListener listener) {
		showDialog("提示", message, message2, sure, isClose, listener);
	}

    /**
     * Uses a fixed confirm text as well.
     */
    public void showDialog(String message, String message2, boolean isClose, View.OnClickListener listener) {
        showDialog(message, message2, "我知道了", isClose, listener);
    }
    public void showDialog(String message, String message2, boolean isClose) {
        // The default confirm action only dismisses the shared dialog.
        showDialog(message, message2, "我知道了", isClose,
                new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }
	
	/**
	 * The instance is dropped even when dismiss throws, so the next getInstance builds a fresh
	 * dialog; the error is only logged.
	 */
	public static void dissmiss() {
        try{
    		if (dialog != null && dialog.isShowing()) {
    			dialog.dismiss();
    		}
    		dialog = null;
        } catch (Exception e) {
            dialog = null;
            MLog.error("YYRollGameTipDialog", e + "");
        }
	}



}
