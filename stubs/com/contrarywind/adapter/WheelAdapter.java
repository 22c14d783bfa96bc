// Stand-in for Android-PickerView wheelview 4.1.x (not served): the items of one wheel.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
