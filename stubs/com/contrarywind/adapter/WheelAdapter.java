// Stand-in for com.contrarywind.adapter.WheelAdapter (com.contrarywind:wheelview, not on Maven Central):
// the rows a WheelView shows.
package com.contrarywind.adapter;

import java.util.Objects;

public interface WheelAdapter {

    int getItemsCount();

    Object getItem(int index);

    default int indexOf(Object o) {
        for (int i = 0; i < getItemsCount(); i++) {
            if (Objects.equals(getItem(i), o)) {
                return i;
            }
        }
        return -1;
    }
}
