/*
 * Reuses SimpleDialogFragment.newDialog for the title, message and buttons and adds an EditText as
 * the dialog's content view. The Builder hands the listener straight to the fragment, and the
 * click callback passes the field's text, with the request code, on the positive button.
 */
package eu.inmite.android.lib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

/**
 * SimpleDialogFragment with a text field under the message: the positive button hands the typed text
 * to the builder's ISimpleInputDialogListener together with the request code.
 */
public class SimpleInputDialogFragment extends DialogFragment {

	/**
	 * Not kept in the arguments: after the system recreates the fragment it is null, and clicks
	 * are ignored.
	 */
	private ISimpleInputDialogListener mListener;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getInt returns 0 when setRequestCode was never called.
		final int requestCode = getArguments().getInt(BaseDialogBuilder.ARG_REQUEST_CODE);
		// The text is read when a button is tapped, not when the dialog is built.
		final EditText input = new EditText(getActivity());
		return SimpleDialogFragment.newDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mListener == null) {
					return;
				}
				if (which == DialogInterface.BUTTON_POSITIVE) {
					mListener.onPositiveButtonClicked(requestCode, input.getText().toString());
				} else {
					mListener.onNegativeButtonClicked(requestCode);
				}
			}
		}).setView(input).create();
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
