/*
 * A DialogFragment showing a titled list of strings. Its Builder stores the items and title in the
 * arguments and hands the listener straight to the new fragment, and onCreateDialog reads them
 * back to build an AlertDialog. Tapping an item reports its text and index to the listener, and
 * AlertDialog closes by itself on an item tap.
 */
package eu.inmite.android.lib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A dialog listing items; picking one calls the builder's IListDialogListener with the item's text
 * and position, then closes the dialog.
 */
public class ListDialogFragment extends DialogFragment {

	static final String ARG_ITEMS = "items";

	/**
	 * Set only by Builder.build and not kept in the arguments, so a fragment the system recreates
	 * has no listener and item taps do nothing.
	 */
	private IListDialogListener mListener;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		final String[] items = args.getStringArray(ARG_ITEMS);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(args.getString(BaseDialogBuilder.ARG_TITLE));
		// which is the tapped index into the same array, e.g. 1 for the second item.
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mListener != null) {
					mListener.onListItemSelected(items[which], which);
				}
			}
		});
		return builder.create();
	}

	public static class Builder extends BaseDialogBuilder<Builder> {
		private IListDialogListener mListener;

		Builder(Context context, FragmentManager fragmentManager) {
			super(context, fragmentManager);
		}

		@Override
		protected Builder self() {
			return this;
		}

		public Builder setItems(String[] items) {
			mArgs.putStringArray(ARG_ITEMS, items);
			return this;
		}

		public Builder setListDialogListener(IListDialogListener listener) {
			mListener = listener;
			return this;
		}

		@Override
		protected DialogFragment build() {
			ListDialogFragment fragment = new ListDialogFragment();
			fragment.mListener = mListener;
			return fragment;
		}
	}
}
