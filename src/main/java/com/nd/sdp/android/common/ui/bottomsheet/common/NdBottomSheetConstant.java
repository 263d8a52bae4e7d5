/*
 * Holds the constants for the bottom sheet. Style chooses whether items are drawn as a grid or as
 * a list with or without icons.
 */
package com.nd.sdp.android.common.ui.bottomsheet.common;

/**
 * BottomSheet常量
 */
public final class NdBottomSheetConstant {
    /**
     * The private constructor keeps this holder class from being instantiated.
     */
    private NdBottomSheetConstant() {
    }

    /**
     * 菜单样式: 宫格, 带图标的列表, 不带图标的列表
     */
    public enum Style {
        Grid, ListIcon, ListNoIcon
    }
}
