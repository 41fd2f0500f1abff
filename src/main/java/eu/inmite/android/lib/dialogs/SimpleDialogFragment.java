package eu.inmite.android.lib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

/**
 * A dialog with a title, a message and up to two buttons (an empty button text means no button). A
 * click calls the builder's ISimpleDialogListener with the builder's request code, then closes the
 * dialog.
 */
public class SimpleDialogFragment extends DialogFragment {

	private ISimpleDialogListener mListener;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A dialog the system restores has no listener (the screen that set it is gone), so its
		// buttons would answer no one: it closes (a recreated splash asks its question again).
		if (mListener == null) {
			setShowsDialog(false);
			dismissAllowingStateLoss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final int requestCode = getArguments().getInt(BaseDialogBuilder.ARG_REQUEST_CODE);
		return newDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mListener == null) {
					return;
				}
				if (which == DialogInterface.BUTTON_POSITIVE) {
					mListener.onPositiveButtonClicked(requestCode);
				} else {
					mListener.onNegativeButtonClicked(requestCode);
				}
			}
		}).create();
	}

	/** The dialog of the fragment's title, message and buttons; a button click goes to onClick. */
	static AlertDialog.Builder newDialog(DialogFragment fragment, DialogInterface.OnClickListener onClick) {
		Bundle args = fragment.getArguments();
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity())
				.setTitle(args.getString(BaseDialogBuilder.ARG_TITLE))
				.setMessage(args.getString(BaseDialogBuilder.ARG_MESSAGE));
		String positive = args.getString(BaseDialogBuilder.ARG_POSITIVE);
		if (!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, onClick);
		}
		String negative = args.getString(BaseDialogBuilder.ARG_NEGATIVE);
		if (!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, onClick);
		}
		return builder;
	}

	public static class Builder extends BaseDialogBuilder<Builder> {
		private ISimpleDialogListener mListener;

		Builder(Context context, FragmentManager fragmentManager) {
			super(context, fragmentManager);
		}

		@Override
		protected Builder self() {
			return this;
		}

		public Builder setSimpleDialogListener(ISimpleDialogListener listener) {
			mListener = listener;
			return this;
		}

		@Override
		protected DialogFragment build() {
			SimpleDialogFragment fragment = new SimpleDialogFragment();
			fragment.mListener = mListener;
			return fragment;
		}
	}
}
