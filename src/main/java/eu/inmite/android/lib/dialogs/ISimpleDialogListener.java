package eu.inmite.android.lib.dialogs;

/**
 * Gets the button clicks of a SimpleDialogFragment, with the requestCode given to its builder.
 */
public interface ISimpleDialogListener {
	void onPositiveButtonClicked(int requestCode);
	void onNegativeButtonClicked(int requestCode);
	/**
	 * SimpleDialogFragment adds no neutral button and never calls this.
	 */
	void onNeutralButtonClicked(int requestCode);
}
