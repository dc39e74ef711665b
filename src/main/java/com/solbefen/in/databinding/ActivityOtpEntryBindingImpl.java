/*
 * Concrete activity_otp_entry binding. mapBindings fills six slots, the ConstraintLayout root in
 * slot 0 and the five named views in slots 1 to 5. The constructor routes them to the parent or to
 * mboundView0. Setting the viewmodel only stores it, and executeBindings just clears the dirty
 * flag, so no view is updated from data.
 */
package com.solbefen.in.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solbefen.in.BR;
import com.solbefen.in.R;
import com.solbefen.in.ui.otpEntry.OtpViewModel;
import com.solbefen.in.util.UbuntuTextView;

public class ActivityOtpEntryBindingImpl extends ActivityOtpEntryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is absent from this table; it holds the root, which has no listed id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    /**
     * Root layout from slot 0, held here because the parent class has no field for it.
     */
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.textView3, 1);
        sViewsWithIds.put(R.id.textView4, 2);
        sViewsWithIds.put(R.id.pinview, 3);
        sViewsWithIds.put(R.id.verifyotp, 4);
        sViewsWithIds.put(R.id.resendotp, 5);
    }

    public ActivityOtpEntryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityOtpEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's alphabetical parameters; for example, slot 3
        // becomes pinview and slot 1 becomes textView3.
        super(bindingComponent, root, 0, (EditText) bindings[3], (UbuntuTextView) bindings[5], (UbuntuTextView) bindings[1], (UbuntuTextView) bindings[2], (LinearLayout) bindings[4]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag associates this binding with root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Non-zero flags mark a pending rebind until executeBindings sets them to 0.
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
     * Returns false for any id but BR.viewmodel; the cast throws if the value is not an
     * OtpViewModel.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((OtpViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Plain assignment: nothing is marked dirty and nothing is rebound.
     */
    public void setViewmodel(@Nullable OtpViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
