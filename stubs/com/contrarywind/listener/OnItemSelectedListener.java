// Stand-in for com.contrarywind.listener.OnItemSelectedListener (com.contrarywind:wheelview, not on Maven Central):
// told the index a WheelView comes to rest on after the user scrolled it.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
