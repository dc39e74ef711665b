/*
 * Concrete activity_home binding that finds its fourteen views once, at construction, and
 * otherwise binds nothing. mapBindings fills a 14-slot array, with sViewsWithIds assigning slots 2
 * to 13 by view id, and the constructor passes those slots to the parent. The dirty-flag cycle of
 * invalidateAll, hasPendingBindings and executeBindings still runs, but no view ever changes
 * because there are no bound expressions.
 */
package com.solbefen.in.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.solbefen.in.BR;
import com.solbefen.in.R;
import com.solbefen.in.ui.home.HomeViewModel;
import com.solbefen.in.util.UbuntuTextView;
import com.google.android.material.navigation.NavigationView;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slots 0 and 1, the drawer root and nav
     * view, are not listed here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so a binding is pending from creation; any non-zero value counts as pending.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.appBar, 2);
        sViewsWithIds.put(R.id.navIcon, 3);
        sViewsWithIds.put(R.id.drname, 4);
        sViewsWithIds.put(R.id.labelSreelekha, 5);
        sViewsWithIds.put(R.id.careLabel, 6);
        sViewsWithIds.put(R.id.linearLayout3, 7);
        sViewsWithIds.put(R.id.notification, 8);
        sViewsWithIds.put(R.id.notificationinfo, 9);
        sViewsWithIds.put(R.id.messages, 10);
        sViewsWithIds.put(R.id.messagesinfo, 11);
        sViewsWithIds.put(R.id.homeShimmer, 12);
        sViewsWithIds.put(R.id.frameLayout, 13);
    }

    public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot becomes one argument, for example slot 0 becomes drawerLayout and slot 13
        // becomes frameLayout. A localFieldCount of 0 means no observable fields.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (UbuntuTextView) bindings[6], (DrawerLayout) bindings[0], (LinearLayout) bindings[4], (FrameLayout) bindings[13], (LinearLayout) bindings[12], (UbuntuTextView) bindings[5], (LinearLayout) bindings[7], (ImageView) bindings[10], (ImageView) bindings[11], (ImageView) bindings[3], (NavigationView) bindings[1], (ImageView) bindings[8], (ImageView) bindings[9]);
        // Clears the tags on these two views; setRootTag then associates this binding with the
        // root view.
        this.drawerLayout.setTag(null);
        this.navView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to a non-zero value, so hasPendingBindings reports true until
            // executeBindings zeroes them.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Any id other than BR.viewmodel returns false and changes nothing. A viewmodel value of the
     * wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference only; no flag is set and no rebind is requested.
     */
    public void setViewmodel(@Nullable HomeViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    /**
     * With no bound expressions, executing only clears the flags.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
