/*
 * Callback for a tap inside nested lists. The inner index comes first and the outer index second.
 */
package com.hl.stb.Interface;

/**
 * A tap on an item of a nested list: ziposition is the item in the inner list, fuposition the row
 * of the outer list.
 */
public interface MainClickInterface {
    void ClickListener(int ziposition, int fuposition);
}
