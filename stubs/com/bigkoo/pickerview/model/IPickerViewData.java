// Stand-in for Android-PickerView's IPickerViewData (the library is not served): an option that names its own text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
