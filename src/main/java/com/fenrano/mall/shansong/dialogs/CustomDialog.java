/*
 * Builds a countdown-style notice dialog from the ss_dialog layout. The Builder collects texts,
 * two lists of time characters, the button text and its listener, and create() applies them to a
 * freshly inflated view. Each time character is drawn as an image picked from the drawables table.
 * create() reads the size of both time lists, so setStartTime and setEndTime must be called before
 * it. The window is then sized from the screen width.
 */
package com.fenrano.mall.shansong.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrano.mall.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context mContext;
		/**
		 * HRS, MINS and SECOND are unit labels; create() writes each one into both the start row
		 * and the end row.
		 */
		private String title, notice, message, HRS, MINS, SECOND;
		/**
		 * Each entry is a single character, either a digit "0" to "9" or ":". Entry i is drawn
		 * into the i-th image view of its row.
		 */
		private ArrayList<String> start_time, end_time;
		private String positiveButtonText;
		private View.OnClickListener onClickListener;
		private boolean cancelable = false;

		/**
		 * Filled by create() with eight views per row, in the left-to-right order that showTimes
		 * indexes into.
		 */
		private ArrayList<ImageView> start_imageViews, end_imageViews;
		/**
		 * Index 0 to 9 holds the image for that digit and index 10 holds the separator image, so
		 * the order of the adds below must stay as it is.
		 */
		private List<Integer> drawables;

		/**
		 * Only this constructor fills the drawables table; the other two delegate to it.
		 */
		public Builder(Context context) {
			this.mContext = context;
			drawables = new ArrayList<Integer>();
			drawables.add(R.drawable.zero);
			drawables.add(R.drawable.one);
			drawables.add(R.drawable.two);
			drawables.add(R.drawable.three);
			drawables.add(R.drawable.four);
			drawables.add(R.drawable.five);
			drawables.add(R.drawable.six);
			drawables.add(R.drawable.seven);
			drawables.add(R.drawable.eight);
			drawables.add(R.drawable.nine);
			drawables.add(R.drawable.maohao);
		}

		public Builder(Context context, String title) {
			this(context);
			this.title = title;
		}

		public Builder(Context context, String title, String message) {
			this(context);
			this.title = title;
			this.message = message;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setNotice(String notice) {
			this.notice = notice;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setHrs(String hrs) {
			HRS = hrs;
			return this;
		}

		public Builder setMINS(String mins) {
			MINS = mins;
			return this;
		}

		public Builder setSecond(String second) {
			SECOND = second;
			return this;
		}

		public Builder setStartTime(ArrayList<String> list) {
			start_time = list;
			return this;
		}

		public Builder setEndTime(ArrayList<String> list) {
			end_time = list;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setButtonText(String buttonText) {
			positiveButtonText = buttonText;
			return this;
		}

		/**
		 * Sets the text as well as the listener, so it overrides any earlier setButtonText value.
		 */
		public Builder setButtonOnClickListener(String button_text,
				View.OnClickListener listener) {
			positiveButtonText = button_text;
			onClickListener = listener;
			return this;
		}

		@SuppressWarnings("deprecation")
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(mContext, R.style.Dialog);
			View contentView = View.inflate(mContext, R.layout.ss_dialog, null);
			dialog.setContentView(contentView);
			dialog.setCancelable(cancelable);
			// Positions 2 and 5 are the img_maohao views. For example, start_time
			// ["1","2",":","3","0",":","0","5"] puts drawables.get(10) at those two positions and
			// digit images everywhere else.
			start_imageViews = new ArrayList<ImageView>();
			start_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_zero));
			start_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_one));
			start_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_maohao));
			start_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_three));
			start_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_four));
			start_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_maohao2));
			start_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_five));
			start_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_six));
			end_imageViews = new ArrayList<ImageView>();
			end_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_zero_two));
			end_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_one_two));
			end_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_maohao_two));
			end_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_three_two));
			end_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_four_two));
			end_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_maohao2_two));
			end_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_five_two));
			end_imageViews.add((ImageView) contentView
					.findViewById(R.id.img_six_two));

			// Each text is written only when it was set; otherwise the layout's own text stays in
			// place.
			if (title != null) {
				TextView tv_title = (TextView) contentView
						.findViewById(R.id.ss_tip);
				tv_title.setText(title);
			}
			if (message != null) {
				TextView tv_message = (TextView) contentView
						.findViewById(R.id.tip_text);
				tv_message.setText(message);
			}
			if (notice != null) {
				TextView tv_notice = (TextView) contentView
						.findViewById(R.id.tv_busy);
				tv_notice.setText(notice);
			}
			// The same label goes to both rows, so the start and end times share their units.
			if (HRS != null) {
				TextView tv_hrs_1 = (TextView) contentView
						.findViewById(R.id.first_hrs);
				TextView tv_hrs_2 = (TextView) contentView
						.findViewById(R.id.first_hrs_two);
				tv_hrs_1.setText(HRS);
				tv_hrs_2.setText(HRS);
			}
			if (MINS != null) {
				TextView tv_mins_1 = (TextView) contentView
						.findViewById(R.id.first_mins);
				TextView tv_mins_2 = (TextView) contentView
						.findViewById(R.id.first_mins_two);
				tv_mins_1.setText(MINS);
				tv_mins_2.setText(MINS);
			}
			if (SECOND != null) {
				TextView tv_second_1 = (TextView) contentView
						.findViewById(R.id.first_secs);
				TextView tv_second_2 = (TextView) contentView
						.findViewById(R.id.first_secs_two);
				tv_second_1.setText(SECOND);
				tv_second_2.setText(SECOND);
			}
			// An empty list leaves that row's images as the layout defines them. A list may hold
			// at most eight entries, one per view in its row.
			if (start_time.size() != 0) {
				showTimes(start_time, start_imageViews, drawables);
			}
			if (end_time.size() != 0) {
				showTimes(end_time, end_imageViews, drawables);
			}
			// With a null or empty button text, the button keeps its layout text and gets no
			// listener, even if one was set.
			if (!TextUtils.isEmpty(positiveButtonText)) {
				Button button = (Button) contentView.findViewById(R.id.dialog_button);
				button.setText(positiveButtonText);
				button.setOnClickListener(onClickListener);
			}

			// 设置Dialog提示框背景是大小
			DisplayMetrics dm = new DisplayMetrics();
			// 获取屏幕尺寸
			WindowManager windowManager = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(dm);
			// 获取对话框当前的参数值
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams params = dialogWindow.getAttributes();
			// 设置宽度为屏幕宽度的80%
			params.width = (int) (dm.widthPixels * 0.8);
			// Height is also taken from the screen width, so the window is square; for example,
			// 1080 px wide gives 864 by 864.
			params.height = (int) (dm.widthPixels * 0.8);
			dialogWindow.setAttributes(params);
			return dialog;
		}

		/**
		 * Walks the list by index. ":" maps to drawables.get(10); any other entry is parsed as an
		 * integer and used directly as the table index. For example, "7" selects the seven image.
		 * An entry that is not a number throws NumberFormatException.
		 */
		private void showTimes(ArrayList<String> start_time,
				ArrayList<ImageView> imageViews, List<Integer> drawables) {
			for (int i = 0; i < start_time.size(); i++) {
				if (start_time.get(i).equals(":")) {
					imageViews.get(i).setImageResource(drawables.get(10));
				} else {
					int digit = new Integer(start_time.get(i));
					imageViews.get(i).setImageResource(drawables.get(digit));
				}
			}
		}
	}
}
