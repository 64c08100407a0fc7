/*
 * Empty public class with no fields, methods or declared constructors.
 */
package app.idea.holder;

public class IdeaOpenedBlockHolder {
}
