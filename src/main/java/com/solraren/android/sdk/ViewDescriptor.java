/*
 * Captures a snapshot of an Android View for recording: its on-screen bounds adjusted by device
 * offsets, its parent's class name and id, a resolved view id, and interaction flags set later
 * through setters. The constructor does all measurement at creation, using the global
 * ServiceLocator's DeviceInfo, so it must run where that locator is available and the view is laid
 * out. wrap picks the concrete subclass for a native view. The boolean flags stay false, and
 * priority stays -1, until a caller sets them.
 */
package com.solraren.android.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ViewDescriptor implements ViewElement {
    public boolean checked;
    public boolean clickable;
    public boolean enabled;
    public boolean focusable;
    public CharSequence hint;
    public int index;
    public boolean longClickable;
    public String parentClassName;
    public String parentId;
    public boolean scrollable;
    public boolean selected;
    public String viewIdentifier;
    public boolean visible;
    /**
     * -1 marks a priority that setPriority has not assigned yet.
     */
    public int priority = -1;
    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;
    /**
     * Each descriptor creates its own resolver and cache, so resolved names are not reused across
     * descriptors.
     */
    public final ViewNameResolver viewIdResolver = new ViewNameResolver(new ResourceNameCache());

    @Override
    public String getViewId() {
        return this.viewIdentifier;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    /**
     * Despite its parameter name, this overwrites the parent class name that the constructor
     * derived from the view's parent.
     */
    public void setGroup(String group) {
        this.parentClassName = group;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String getParentId() {
        return this.parentId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParentId(String id) {
        this.parentId = id;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setLongClickable(boolean longClickable) {
        this.longClickable = longClickable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * ViewGroup is checked first because a ViewGroup is also a View; any other view, including
     * null, goes to SimpleViewDescriptor.
     */
    public static ViewElement wrap(View nativeView) {
        if (nativeView instanceof ViewGroup) {
            return new ViewGroupDescriptor((ViewGroup) nativeView);
        }
        return new SimpleViewDescriptor(nativeView);
    }

    public ViewDescriptor(View view) {
        this.selected = false;
        // Example: a view at screen position (100, 400), sized 200x50, with offsets 60 and 24
        // gives left 100, right 300, top 400-60-24=316 and bottom 450-60-24=366. Both offsets move
        // top and bottom together, so the height stays 50.
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        this.left = iArr[0];
        this.top = iArr[1];
        DeviceInfo deviceInfo = ServiceLocator.getInstance().getDeviceInfo();
        int topOffset = deviceInfo.getVerticalOffset();
        int extraOffset = deviceInfo.getAdditionalVerticalOffset();
        this.right = this.left + view.getWidth();
        int height = this.top + view.getHeight();
        this.bottom = height;
        // Shift the vertical bounds by both offsets reported by the device info.
        this.top -= topOffset;
        this.bottom = height - topOffset;
        this.top -= extraOffset;
        this.bottom -= extraOffset;
        // A detached view has a null parent, which yields null for both the parent class name and
        // the parent id.
        ViewParent parent = view.getParent();
        this.parentClassName = getParentClassName(parent);
        this.parentId = getParentIdOf(parent);
        // Resolved last, after the bounds and parent data are set, using this descriptor's own
        // resolver.
        this.viewIdentifier = this.viewIdResolver.resolve(view);
    }

    /**
     * Simple name only, so parents of the same class in different packages produce the same
     * string.
     */
    public final String getParentClassName(ViewParent viewParent) {
        if (viewParent != null) {
            return viewParent.getClass().getSimpleName();
        }
        return null;
    }

    /**
     * A parent that is a ViewParent but not a View, such as the root of the hierarchy, gives null.
     */
    public final String getParentIdOf(ViewParent viewParent) {
        if (viewParent instanceof View) {
            return ViewHierarchyUtils.getViewId((View) viewParent, null);
        }
        return null;
    }
}
