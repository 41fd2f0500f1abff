package eu.inmite.android.lib.dialogs;

/**
 * Gets the item the user picked in a ListDialogFragment: its text and its position in the items.
 */
public interface IListDialogListener {
	/**
	 * number is the index in the array given to setItems, and value is items[number].
	 */
	void onListItemSelected(String value, int number);
}
