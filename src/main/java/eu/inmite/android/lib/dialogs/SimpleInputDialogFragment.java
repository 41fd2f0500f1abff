package eu.inmite.android.lib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * SimpleDialogFragment with a text field under the message: the positive button hands the typed text
 * to the builder's ISimpleInputDialogListener together with the request code.
 */
public class SimpleInputDialogFragment extends DialogFragment {

	private ISimpleInputDialogListener mListener;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		final int requestCode = args.getInt(SimpleDialogFragment.ARG_REQUEST_CODE);
		final EditText input = new EditText(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(args.getString(BaseDialogBuilder.ARG_TITLE));
		builder.setMessage(args.getString(SimpleDialogFragment.ARG_MESSAGE));
		builder.setView(input);
		String positive = args.getString(SimpleDialogFragment.ARG_POSITIVE);
		if (!TextUtils.isEmpty(positive)) {
			builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (mListener != null) {
						mListener.onPositiveButtonClicked(requestCode, input.getText().toString());
					}
				}
			});
		}
		String negative = args.getString(SimpleDialogFragment.ARG_NEGATIVE);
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
		private ISimpleInputDialogListener mListener;

		Builder(Context context, FragmentManager fragmentManager) {
			super(context, fragmentManager);
		}

		@Override
		protected Builder self() {
			return this;
		}

		public Builder setMessage(String message) {
			mArgs.putString(SimpleDialogFragment.ARG_MESSAGE, message);
			return this;
		}

		public Builder setPositiveButtonText(String text) {
			mArgs.putString(SimpleDialogFragment.ARG_POSITIVE, text);
			return this;
		}

		public Builder setNegativeButtonText(String text) {
			mArgs.putString(SimpleDialogFragment.ARG_NEGATIVE, text);
			return this;
		}

		public Builder setRequestCode(int requestCode) {
			mArgs.putInt(SimpleDialogFragment.ARG_REQUEST_CODE, requestCode);
			return this;
		}

		public Builder setSimpleDialogListener(ISimpleInputDialogListener listener) {
			mListener = listener;
			return this;
		}

		@Override
		protected DialogFragment build() {
			SimpleInputDialogFragment fragment = new SimpleInputDialogFragment();
			fragment.mListener = mListener;
			return fragment;
		}
	}
}
