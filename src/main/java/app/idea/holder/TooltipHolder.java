/*
 * Empty public class: nothing beyond the implicit no-argument constructor.
 */
package app.idea.holder;

public class TooltipHolder {
}
