/*
 * Builds an address-error dialog from the address_error_dialog layout. The Builder stores a title,
 * a message, a button text, a listener and a cancelable flag. create() writes only the values that
 * were set into the inflated view. It then sizes the window to 80% of the screen width and a
 * height of 40% of that same width.
 */
package com.fenrano.mall.shansong.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrano.mall.R;

public class LocateErrorDialog extends Dialog {

	public LocateErrorDialog(Context context) {
		super(context);
	}
	public LocateErrorDialog(Context context, int theme) {
		super(context, theme);
	}
	protected LocateErrorDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		private Context mContext;
		private String title, msg, button_text;
		private View.OnClickListener listener;
		/**
		 * Dialogs are not cancelable unless setCancelable(true) is called.
		 */
		private boolean cancelable = false;

		public Builder(Context context) {
			this.mContext= context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.msg = message;
			return this;
		}

		public Builder setButtonText(String button_text) {
			this.button_text = button_text;
			return this;
		}
		
		/**
		 * The listener only takes effect when button text is also set, because create() attaches
		 * it inside the button-text branch.
		 */
		public Builder setButtonOnClickListener(View.OnClickListener listener){
			this.listener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}
		
		@SuppressWarnings("deprecation")
		public LocateErrorDialog create() {
			final LocateErrorDialog dialog = new LocateErrorDialog(mContext, R.style.Dialog);
			View contentView = View.inflate(mContext, R.layout.address_error_dialog, null);
			dialog.setContentView(contentView);
			dialog.setCancelable(cancelable);
			if (title != null) {
				TextView tv_title = (TextView) contentView.findViewById(R.id.address_error_title);
				tv_title.setText(title);
			}
			if (msg != null) {
				TextView tv_message = (TextView) contentView.findViewById(R.id.address_error_msg);
				tv_message.setText(msg);
			}
			// The button is the tv_hand TextView. When button_text is null, its text and click
			// handling stay as the layout defines them.
			if (button_text != null) {
				TextView tv_button = (TextView) contentView.findViewById(R.id.tv_hand);
				tv_button.setText(button_text);
				tv_button.setOnClickListener(listener);
			}

			//设置Dialog提示框背景是大小
			DisplayMetrics dm = new DisplayMetrics();
			//获取屏幕尺寸
			WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(dm);
			//获取对话框当前的参数值
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams params = dialogWindow.getAttributes();
			//设置宽度为屏幕宽度的80%
			params.width = (int) (dm.widthPixels * 0.8);
			// Height is derived from the width, not the screen height; for example, 1080 px wide
			// gives 864 by 432.
			params.height = (int) (dm.widthPixels * 0.4);
			dialogWindow.setAttributes(params);
			return dialog;
		}
	}
}
