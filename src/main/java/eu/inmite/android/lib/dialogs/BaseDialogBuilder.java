package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * The builder part every dialog of this package shares: title, cancelable, tag and show(). The texts
 * go into the fragment's arguments; show() adds the fragment to the FragmentManager under the tag.
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {

	static final String ARG_TITLE = "title";

	protected final Bundle mArgs = new Bundle();
	private final FragmentManager mFragmentManager;
	private boolean mCancelable = true;
	private String mTag;

	protected BaseDialogBuilder(Context context, FragmentManager fragmentManager) {
		mFragmentManager = fragmentManager;
	}

	protected abstract T self();

	/** The fragment, with its listener; show() gives it the arguments. */
	protected abstract DialogFragment build();

	/** A null title shows the dialog without a heading. */
	public T setTitle(String title) {
		mArgs.putString(ARG_TITLE, title);
		return self();
	}

	/** Whether the back key and a touch outside close the dialog (default true). */
	public T setCancelable(boolean cancelable) {
		mCancelable = cancelable;
		return self();
	}

	public T setTag(String tag) {
		mTag = tag;
		return self();
	}

	public DialogFragment show() {
		DialogFragment fragment = build();
		fragment.setArguments(mArgs);
		fragment.setCancelable(mCancelable);
		fragment.show(mFragmentManager, mTag);
		return fragment;
	}
}
