/*
 * Binds a layout of eight views. mapBindings walks the view tree into an array of eight slots; the
 * constructor hands slots 1 to 7 to the base class as typed views and keeps slot 0. mDirtyFlags,
 * guarded by the object's lock, tracks the rebind: invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports it. The stored viewmodel is never read
 * into any view.
 */
package com.solbefen.in.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solbefen.in.BR;
import com.solbefen.in.R;
import com.solbefen.in.ui.phoneNumberEntry.PhoneNumberViewModel;
import com.solbefen.in.util.UbuntuTextView;

public class ActivityPhoneNumberBindingImpl extends ActivityPhoneNumberBinding {
    /**
     * No included layouts, so mapBindings looks only at the id-mapped views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1;
    /**
     * The root layout in slot 0. It is kept only so its tag can be cleared.
     */
    private final ConstraintLayout mboundView0;

    static {
        // Slot 0 is the root, so the id-mapped views fill slots 1 to 7.
        sViewsWithIds.put(R.id.guideline, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.editText, 3);
        sViewsWithIds.put(R.id.editText2, 4);
        sViewsWithIds.put(R.id.textView20, 5);
        sViewsWithIds.put(R.id.imageView14, 6);
        sViewsWithIds.put(R.id.textView21, 7);
    }

    public ActivityPhoneNumberBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root plus seven views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityPhoneNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers, not the argument order. For example R.id.editText
        // lands in slot 3 and becomes the first EditText, and textView20 in slot 5 becomes the
        // first UbuntuTextView. The 0 means no observable fields are watched.
        super(bindingComponent, root, 0, (EditText) bindings[3], (EditText) bindings[4], (Guideline) bindings[1], (ImageView) bindings[2], (ImageView) bindings[6], (UbuntuTextView) bindings[5], (UbuntuTextView) bindings[7]);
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
     * True from construction until the first executeBindings, since invalidateAll leaves 2.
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
     * False tells the caller that the variable id belongs to no variable of this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            // A non-PhoneNumberViewModel throws ClassCastException; null is accepted.
            setViewmodel((PhoneNumberViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewmodel(@Nullable PhoneNumberViewModel Viewmodel) {
        // Stores the model without marking anything dirty, so no rebind follows.
        this.mViewmodel = Viewmodel;
    }

    /**
     * Only clears the flag; no view takes a value from the viewmodel.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Always false, because with no observed fields there is nothing to rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
