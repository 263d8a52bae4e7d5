// Stand-in for the maker's photo picker: the items picked (pictures; videos are not picked here).
package com.nd.android.sdp.common.photopicker.entity;

import java.util.ArrayList;

public class PhotoIncludeVideoResult {
    private final ArrayList<IPickerData> pickerDataList;

    public PhotoIncludeVideoResult(ArrayList<IPickerData> pickerDataList) {
        this.pickerDataList = pickerDataList;
    }

    public ArrayList<IPickerData> getPickerDataList() {
        return pickerDataList;
    }
}
