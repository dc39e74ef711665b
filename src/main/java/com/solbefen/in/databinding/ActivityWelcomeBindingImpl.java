/*
 * Binds the activity_welcome layout, whose binding array holds only its root. The constructor
 * keeps that root, tags it for this binding and calls invalidateAll. mDirtyFlags, guarded by the
 * object's lock, then stays 2 until executeBindings clears it. The stored viewmodel is never read
 * into a view.
 */
package com.solbefen.in.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solbefen.in.BR;
import com.solbefen.in.ui.welcome.WelcomeViewModel;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {
    /**
     * No included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Empty: no view is mapped by id, so only the root fills a slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets 2.
     */
    private long mDirtyFlags = -1;
    /**
     * The root layout in slot 0. It is kept only so its tag can be cleared.
     */
    private final ConstraintLayout mboundView0;

    public ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 1 slot: the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, which is why onFieldChange can return false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout tag before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 2 is the only dirty bit. A rebind only clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True right after construction; false only once executeBindings has run.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for any id other than BR.viewmodel, so the caller knows the variable is
     * unknown here.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            // A non-WelcomeViewModel throws ClassCastException; null is accepted.
            setViewmodel((WelcomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewmodel(@Nullable WelcomeViewModel Viewmodel) {
        // Stores the model without marking anything dirty, so no rebind follows.
        this.mViewmodel = Viewmodel;
    }

    /**
     * A pending rebind lands here and does no view work.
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
