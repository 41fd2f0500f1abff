/*
 * Receives input dialog button clicks by request code; only positive carries the text.
 */
package eu.inmite.android.lib.dialogs;

public interface ISimpleInputDialogListener {
	void onPositiveButtonClicked(int requestCode, String input);
	void onNegativeButtonClicked(int requestCode);
	void onNeutralButtonClicked(int requestCode);
}
