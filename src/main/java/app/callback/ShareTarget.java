/*
 * Marker interface with no members; ShareListener casts its instance to ShareSheetCallback.
 */
package app.callback;

public interface ShareTarget {
}
