// Stand-in for Android-PickerView wheelview 4.1.x (not served): an item that gives its own wheel text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
