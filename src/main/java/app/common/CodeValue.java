/*
 * Common contract for enums that carry a fixed numeric code, read through getValue.
 */
package app.common;

public interface CodeValue {
    int getValue();
}
