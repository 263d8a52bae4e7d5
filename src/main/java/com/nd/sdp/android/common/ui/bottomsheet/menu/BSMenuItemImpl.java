/*
 * Wraps a MenuItem inflated from a resource and passes every MenuItem call through to it. It adds
 * two flags that the bottom-sheet rows can read: whether the item starts a new group, which the
 * builder fixes at creation time, and a highlight flag that callers can change. Setters return
 * this wrapper and not the inner item, so chained calls keep access to the extra flags.
 */
package com.nd.sdp.android.common.ui.bottomsheet.menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * BottomSheet菜单项: 包装菜单资源中的一项, 另记录是否高亮显示、是否为所在分组的第一项(分组之间显示分隔线)
 */
public class BSMenuItemImpl implements MenuItem {
    /**
     * Every MenuItem getter reads from this inner item and every setter writes to it, so changes
     * show up on both objects.
     */
    private final MenuItem mItem;
    /**
     * This flag is set once by the builder. It is true for the first visible item and for each
     * item whose group differs from the visible item before it.
     */
    private final boolean mFirstMenu;
    /**
     * Starts as false and is only changed through setNeedHighLight. The wrapped item does not read
     * it.
     */
    private boolean mNeedHighLight;

    /**
     * The caller works out the first-in-group flag, because this wrapper cannot see the items
     * around it.
     */
    public BSMenuItemImpl(MenuItem item, boolean firstMenu) {
        mItem = item;
        mFirstMenu = firstMenu;
    }

    public boolean isFirstMenu() {
        return mFirstMenu;
    }

    public boolean isNeedHighLight() {
        return mNeedHighLight;
    }

    public void setNeedHighLight(boolean needHighLight) {
        mNeedHighLight = needHighLight;
    }

    @Override
    public int getItemId() {
        return mItem.getItemId();
    }

    @Override
    public int getGroupId() {
        return mItem.getGroupId();
    }

    @Override
    public int getOrder() {
        return mItem.getOrder();
    }

    /**
     * This setter and the other MenuItem setters that return a MenuItem return this wrapper after
     * passing the call on, so a chain such as setTitle(...).setIcon(...) keeps the wrapper.
     */
    @Override
    public MenuItem setTitle(CharSequence title) {
        mItem.setTitle(title);
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        mItem.setTitle(title);
        return this;
    }

    @Override
    public CharSequence getTitle() {
        return mItem.getTitle();
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        mItem.setTitleCondensed(title);
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return mItem.getTitleCondensed();
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        mItem.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        mItem.setIcon(iconRes);
        return this;
    }

    @Override
    public Drawable getIcon() {
        return mItem.getIcon();
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        mItem.setIntent(intent);
        return this;
    }

    @Override
    public Intent getIntent() {
        return mItem.getIntent();
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        mItem.setShortcut(numericChar, alphaChar);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        mItem.setNumericShortcut(numericChar);
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return mItem.getNumericShortcut();
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        mItem.setAlphabeticShortcut(alphaChar);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return mItem.getAlphabeticShortcut();
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        mItem.setCheckable(checkable);
        return this;
    }

    @Override
    public boolean isCheckable() {
        return mItem.isCheckable();
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        mItem.setChecked(checked);
        return this;
    }

    @Override
    public boolean isChecked() {
        return mItem.isChecked();
    }

    /**
     * Visibility is passed to the inner item. The builder filtered items by visibility only once,
     * so changing it now does not add or remove rows.
     */
    @Override
    public MenuItem setVisible(boolean visible) {
        mItem.setVisible(visible);
        return this;
    }

    @Override
    public boolean isVisible() {
        return mItem.isVisible();
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        mItem.setEnabled(enabled);
        return this;
    }

    @Override
    public boolean isEnabled() {
        return mItem.isEnabled();
    }

    @Override
    public boolean hasSubMenu() {
        return mItem.hasSubMenu();
    }

    @Override
    public SubMenu getSubMenu() {
        return mItem.getSubMenu();
    }

    @Override
    public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener menuItemClickListener) {
        mItem.setOnMenuItemClickListener(menuItemClickListener);
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return mItem.getMenuInfo();
    }

    /**
     * This one returns void, because MenuItem declares it that way.
     */
    @Override
    public void setShowAsAction(int actionEnum) {
        mItem.setShowAsAction(actionEnum);
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        mItem.setShowAsActionFlags(actionEnum);
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        mItem.setActionView(view);
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        mItem.setActionView(resId);
        return this;
    }

    @Override
    public View getActionView() {
        return mItem.getActionView();
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        mItem.setActionProvider(actionProvider);
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return mItem.getActionProvider();
    }

    @Override
    public boolean expandActionView() {
        return mItem.expandActionView();
    }

    @Override
    public boolean collapseActionView() {
        return mItem.collapseActionView();
    }

    @Override
    public boolean isActionViewExpanded() {
        return mItem.isActionViewExpanded();
    }

    @Override
    public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        mItem.setOnActionExpandListener(listener);
        return this;
    }
}
