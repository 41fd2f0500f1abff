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

	static final String ARG_MESSAGE = "message";
	static final String ARG_POSITIVE = "positive_button";
	static final String ARG_NEGATIVE = "negative_button";
	static final String ARG_REQUEST_CODE = "request_code";

	private ISimpleDialogListener mListener;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		final int requestCode = args.getInt(ARG_REQUEST_CODE);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(args.getString(BaseDialogBuilder.ARG_TITLE));
		builder.setMessage(args.getString(ARG_MESSAGE));
		String positive = args.getString(ARG_POSITIVE);
		if (!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (mListener != null) {
						mListener.onPositiveButtonClicked(requestCode);
					}
				}
			});
		}
		String negative = args.getString(ARG_NEGATIVE);
		if (!TextUtils.isEmpty(negative)) {
			builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (mListener != null) {
						mListener.onNegativeButtonClicked(requestCode);
					}
				}
			});
		}
		return builder.create();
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

		public Builder setMessage(String message) {
			mArgs.putString(ARG_MESSAGE, message);
			return this;
		}

		public Builder setPositiveButtonText(String text) {
			mArgs.putString(ARG_POSITIVE, text);
			return this;
		}

		public Builder setNegativeButtonText(String text) {
			mArgs.putString(ARG_NEGATIVE, text);
			return this;
		}

		public Builder setRequestCode(int requestCode) {
			mArgs.putInt(ARG_REQUEST_CODE, requestCode);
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
