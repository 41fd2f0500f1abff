/*
 * A DialogFragment that builds an indeterminate ProgressDialog from the title and message its
 * Builder stored in the arguments. The Builder adds no fields beyond the shared ones, so build
 * only creates an empty fragment, and show() supplies the title, message and cancelable flag.
 */
package eu.inmite.android.lib.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A spinning progress dialog with a message; the caller dismisses the fragment show() returns.
 */
public class ProgressDialogFragment extends DialogFragment {

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		ProgressDialog dialog = new ProgressDialog(getActivity());
		// Indeterminate shows a spinner with no percentage, since no progress value is ever set.
		dialog.setIndeterminate(true);
		dialog.setTitle(args.getString(BaseDialogBuilder.ARG_TITLE));
		dialog.setMessage(args.getString(BaseDialogBuilder.ARG_MESSAGE));
		return dialog;
	}

	public static class Builder extends BaseDialogBuilder<Builder> {

		Builder(Context context, FragmentManager fragmentManager) {
			super(context, fragmentManager);
		}

		@Override
		protected Builder self() {
			return this;
		}

		@Override
		protected DialogFragment build() {
			return new ProgressDialogFragment();
		}
	}
}
