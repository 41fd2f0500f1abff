/*
 * Static helpers that build and show dialogs. There are two kinds: dialog fragments from the
 * inmite dialogs library (progress, simple, input and list), shown through a FragmentActivity's
 * support fragment manager under the fixed tags below, and plain platform dialogs built around a
 * ProgressDialog or a caller-supplied content view. Each fragment helper does nothing when the
 * activity is null. It switches that activity to CustomLightTheme before building and catches any
 * exception the builder throws.
 */
package com.fenrano.mall.usage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenrano.mall.R;

import eu.inmite.android.lib.dialogs.IListDialogListener;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.ISimpleInputDialogListener;
import eu.inmite.android.lib.dialogs.ListDialogFragment;
import eu.inmite.android.lib.dialogs.ProgressDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleInputDialogFragment;

public class DialogManager {
	public static final String PROGRESS_DIALOG_TAG = "progress_dialog_tag";
	public static final String SIMPLE_DIALOG_TAG = "simple_dialog_tag";
	public static final String OPTIONAL_DIALOG_TAG = "optional_dialog_tag";

	/**
	 * @功能描述：显示进度
	 *
	 * @param msg
	 */
	public static DialogFragment showLoadingDialog(FragmentActivity fragmentActivity, String msg, boolean cancelable) {
		// Delegates to the four-argument form with a null title.
		return showLoadingDialog(fragmentActivity, msg, null, cancelable);
	}
	public static DialogFragment showLoadingDialog(FragmentActivity fragmentActivity, String msg, String title, boolean cancelable) {
		DialogFragment dialogFragment = null;
		if (null != fragmentActivity) {
			// The theme is applied to the activity itself and is not restored afterwards, so it
			// stays in effect after the dialog closes.
			fragmentActivity.setTheme(R.style.CustomLightTheme);
			try {
				dialogFragment = ProgressDialogFragment.createBuilder(fragmentActivity, fragmentActivity.getSupportFragmentManager())
						.setCancelable(cancelable)
						.setMessage(msg)
						.setTitle(title)
						.setTag(PROGRESS_DIALOG_TAG)
						.show();
			}catch (Exception e){
			}
		}
		// Null when the activity was null or the builder threw, so callers must check before
		// dismissing.
		return dialogFragment;
	}

	/**
	 * 原生的progressDialog的默认实现
	 * @param mContext
	 * @param msg
	 */
	public static ProgressDialog showProgressDialog(Context mContext, String msg){
		// Builds a horizontal, determinate bar with a maximum of 100 that the back key cannot
		// cancel; the caller has to advance its progress and dismiss it.
		ProgressDialog mypDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
		//实例化
		mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		//设置进度条风格，风格为长形，有刻度的
		mypDialog.setMessage(msg);
		//设置ProgressDialog提示信息
		mypDialog.setIndeterminate(false);
		//设置ProgressDialog的进度条是否不明确
		mypDialog.setCancelable(false);
		//设置ProgressDialog是否可以按退回按键取消
		mypDialog.setTitle("提示");
		//设置标题
		mypDialog.setMax(100);
		// Shown before returning, so the caller receives a dialog that is already visible.
		mypDialog.show();
		return mypDialog;
	}
	
	public static void showSimpleDialog(FragmentActivity fragmentActivity, String title, String msg, String positiveTxt,String negativeTxt,
																			ISimpleDialogListener iSimpleDialogListener, boolean cancelable) {
		if (null != fragmentActivity ) {
		
			try {

				fragmentActivity.setTheme(R.style.CustomLightTheme);
				// Request code 42 and SIMPLE_DIALOG_TAG are the same ones showInputDialog uses, so
				// listeners cannot tell the two dialogs apart by code or tag.
				SimpleDialogFragment.createBuilder(fragmentActivity, fragmentActivity.getSupportFragmentManager())
						.setTitle(title)
						.setMessage(msg)
						.setPositiveButtonText(positiveTxt)
						.setNegativeButtonText(negativeTxt)
						.setRequestCode(42)
						.setCancelable(cancelable)
						.setSimpleDialogListener(iSimpleDialogListener)
						.setTag(SIMPLE_DIALOG_TAG)
						.show();

			}catch (Exception e){
				// Failures are only printed; nothing is reported back to the caller.
				e.printStackTrace();
			}
		}
	}
	public static void showInputDialog(FragmentActivity fragmentActivity, String title, String msg, String positiveTxt,String negativeTxt,
																			ISimpleInputDialogListener iSimpleDialogListener, boolean cancelable) {
		if (null != fragmentActivity ) {
		
			try {

				fragmentActivity.setTheme(R.style.CustomLightTheme);
				// Same as showSimpleDialog but with an input field, and it takes an input
				// listener.
				SimpleInputDialogFragment.createBuilder(fragmentActivity, fragmentActivity.getSupportFragmentManager())
						.setTitle(title)
						.setMessage(msg)
						.setPositiveButtonText(positiveTxt)
						.setNegativeButtonText(negativeTxt)
						.setRequestCode(42)
						.setCancelable(cancelable)
						.setSimpleDialogListener(iSimpleDialogListener)
						.setTag(SIMPLE_DIALOG_TAG)
						.show();

			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}






	/**
	 * No null checks here, so a null context or contentView throws; showAlerts is the guarded
	 * variant.
	 */
	public static Dialog showAlert(Context context, View contentView) {
		Dialog dlg = new Dialog(context, R.style.alertTheme);
		final int cFullFillWidth = 10000;
		// A minimum width far wider than any screen makes the content take the full width the
		// dialog window allows.
		contentView.setMinimumWidth(cFullFillWidth);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// With BOTTOM gravity, y is an offset from the bottom edge, and this large negative value
		// keeps the dialog pressed against that edge.
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		// Pushes the edited layout params back to the window so the position takes effect.
		dlg.onWindowAttributesChanged(lp);
		dlg.setContentView(contentView);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();

		return dlg;
	}

	/*选择型*/
	public static void showOptionalListDialog(FragmentActivity fragmentActivity, String title, String[] opstions, IListDialogListener iListDialogListener) {
		if (null != fragmentActivity ) {
			try {

				fragmentActivity.setTheme(R.style.CustomLightTheme);
				// Lists the options in array order under OPTIONAL_DIALOG_TAG; the listener handles
				// the selection.
				ListDialogFragment.createBuilder(fragmentActivity, fragmentActivity.getSupportFragmentManager())
						.setTitle(title)
						.setItems(opstions)
						.setListDialogListener(iListDialogListener)
						.setTag(OPTIONAL_DIALOG_TAG)
						.show();

			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Guarded copy of showAlert that returns null for a null context.
	 */
	public static Dialog showAlerts(Context context, View contentView) {
		if (context == null) {
			return null;
		}

		Dialog dlg = null;
		try {
			dlg = new Dialog(context, R.style.alertTheme);
			final int cFullFillWidth = 10000;
			contentView.setMinimumWidth(cFullFillWidth);
			Window w = dlg.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.x = 0;
			final int cMakeBottom = -1000;
			lp.y = cMakeBottom;
			lp.gravity = Gravity.BOTTOM;
			dlg.onWindowAttributesChanged(lp);
			dlg.setContentView(contentView);
			dlg.setCanceledOnTouchOutside(true);
			dlg.show();
		}catch (Exception e){
			// Any failure, including a null contentView, yields null, even when the Dialog object
			// was already constructed.
			dlg = null;
		}
		return dlg;
	}

	public static Dialog showCustomAlert(Context context, View contentView) {
		// Uses the DefaultDialog style with no gravity or offset changes, so window placement is
		// left to the style.
		Dialog dlg = new Dialog(context, R.style.DefaultDialog);
		final int cFullFillWidth = 10000;
		contentView.setMinimumWidth(cFullFillWidth);
		dlg.setContentView(contentView);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();

		return dlg;
	}

}
