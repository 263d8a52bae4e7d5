// Stand-in for the maker's bottom sheet widget: its display styles.
package com.nd.sdp.android.common.ui.bottomsheet.common;

public class NdBottomSheetConstant {
    public enum Style {
        List, ListNoIcon, Grid
    }
}
