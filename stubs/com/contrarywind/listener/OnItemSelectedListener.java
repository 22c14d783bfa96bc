// Stand-in for Android-PickerView wheelview 4.1.x (not served): told when a wheel settles on an item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
