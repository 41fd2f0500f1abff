package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * The builder part the dialogs of this package share: title, message, buttons, request code,
 * cancelable, tag and show(). The texts go into the fragment's arguments; show() adds the fragment to
 * the FragmentManager under the tag.
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {

	static final String ARG_TITLE = "title";
	static final String ARG_MESSAGE = "message";
	static final String ARG_POSITIVE = "positive_button";
	static final String ARG_NEGATIVE = "negative_button";
	static final String ARG_REQUEST_CODE = "request_code";

	/**
	 * The fragment reads these in onCreateDialog. The listener isn't stored here; build() sets it
	 * on the fragment.
	 */
	protected final Bundle mArgs = new Bundle();
	private final FragmentManager mFragmentManager;
	private boolean mCancelable = true;
	private String mTag;

	protected BaseDialogBuilder(Context context, FragmentManager fragmentManager) {
		mFragmentManager = fragmentManager;
	}

	/**
	 * Returns the subclass, so chained setters keep its type.
	 */
	protected abstract T self();

	/** The fragment, with its listener; show() gives it the arguments. */
	protected abstract DialogFragment build();

	/** A null title shows the dialog without a heading. */
	public T setTitle(String title) {
		mArgs.putString(ARG_TITLE, title);
		return self();
	}

	public T setMessage(String message) {
		mArgs.putString(ARG_MESSAGE, message);
		return self();
	}

	/** An empty text means no such button. */
	public T setPositiveButtonText(String text) {
		mArgs.putString(ARG_POSITIVE, text);
		return self();
	}

	/** An empty text means no such button. */
	public T setNegativeButtonText(String text) {
		mArgs.putString(ARG_NEGATIVE, text);
		return self();
	}

	/** Handed back to the listener with each button click. */
	public T setRequestCode(int requestCode) {
		// If this is never called, the fragments read 0.
		mArgs.putInt(ARG_REQUEST_CODE, requestCode);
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

	/**
	 * Arguments and cancelable are set before show(), because onCreateDialog reads them when the
	 * dialog is built.
	 */
	public DialogFragment show() {
		DialogFragment fragment = build();
		fragment.setArguments(mArgs);
		fragment.setCancelable(mCancelable);
		// A null tag is allowed, but the fragment then can't be found by tag.
		fragment.show(mFragmentManager, mTag);
		return fragment;
	}
}
