/*
 * Typed view references for the activity_phone_number layout, plus its PhoneNumberViewModel
 * variable. The views are two EditTexts, a Guideline, two ImageViews and two UbuntuTextViews. The
 * inflate overloads call inflateInternal with R.layout.activity_phone_number, and the bind
 * overloads call bind with the same id. The overloads without a component substitute
 * DataBindingUtil.getDefaultComponent(). The mapper decides the concrete class;
 * DataBinderMapperImpl yields ActivityPhoneNumberBindingImpl for the tag
 * "layout/activity_phone_number_0".
 */
package com.solbefen.in.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solbefen.in.R;
import com.solbefen.in.ui.phoneNumberEntry.PhoneNumberViewModel;
import com.solbefen.in.util.UbuntuTextView;

public abstract class ActivityPhoneNumberBinding extends ViewDataBinding {
    public final EditText editText;
    public final EditText editText2;
    public final Guideline guideline;
    public final ImageView imageView;
    public final ImageView imageView14;
    public final UbuntuTextView textView20;
    public final UbuntuTextView textView21;

    /**
     * Written only by the subclass's setViewmodel and read through getViewmodel.
     */
    @Bindable
    protected PhoneNumberViewModel mViewmodel;

    /**
     * Concrete classes decide whether assigning the model schedules a rebind.
     */
    public abstract void setViewmodel(@Nullable PhoneNumberViewModel viewModel);

    /**
     * Arguments follow alphabetical field order, so editText comes before editText2 and imageView
     * before imageView14. A swap between same-typed views would compile and silently assign the
     * wrong one.
     */
    protected ActivityPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText editText, EditText editText2, Guideline guideline, ImageView imageView
            , ImageView imageView14, UbuntuTextView textView20, UbuntuTextView textView21) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.editText2 = editText2;
        this.guideline = guideline;
        this.imageView = imageView;
        this.imageView14 = imageView14;
        this.textView20 = textView20;
        this.textView21 = textView21;
    }

    @Nullable
    public PhoneNumberViewModel getViewmodel() {
        return this.mViewmodel;
    }

    /**
     * attachToRoot true adds the new tree to root; false only uses root's layout parameters.
     */
    @NonNull
    public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated, yet still the target of the three-argument overload; component may be null.
        return (ActivityPhoneNumberBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_phone_number, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root is left detached for the caller to
        // place.
        return (ActivityPhoneNumberBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_phone_number, null, false, component);
    }

    @NonNull
    public static ActivityPhoneNumberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPhoneNumberBinding bind(@NonNull View view, @Nullable Object component) {
        // Per DataBinderMapperImpl, a missing tag throws RuntimeException and a mismatched tag
        // throws IllegalArgumentException.
        return (ActivityPhoneNumberBinding) bind(component, view, R.layout.activity_phone_number);
    }
}
