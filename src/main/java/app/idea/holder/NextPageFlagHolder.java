/*
 * Empty public class with no state and only the implicit default constructor.
 */
package app.idea.holder;

public class NextPageFlagHolder {
}
