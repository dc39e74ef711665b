/*
 * Typed handle on the activity_otp_entry layout's five named views and its OtpViewModel variable,
 * layered on ViewDataBinding. The static inflate and bind overloads all end in inflateInternal or
 * bind with R.layout.activity_otp_entry. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent() as the component. A subclass must provide setViewmodel and
 * locate the views it passes to the constructor.
 */
package com.solbefen.in.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solbefen.in.R;
import com.solbefen.in.ui.otpEntry.OtpViewModel;
import com.solbefen.in.util.UbuntuTextView;

public abstract class ActivityOtpEntryBinding extends ViewDataBinding {
    public final EditText pinview;
    public final UbuntuTextView resendotp;
    public final UbuntuTextView textView3;
    public final UbuntuTextView textView4;
    public final LinearLayout verifyotp;
    /**
     * Read through getViewmodel; only the subclass writes it.
     */
    @Bindable
    protected OtpViewModel mViewmodel;

    public abstract void setViewmodel(@Nullable OtpViewModel otpViewModel);

    /**
     * The views arrive in alphabetical field order: pinview, resendotp, textView3, textView4,
     * verifyotp.
     */
    protected ActivityOtpEntryBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText pinview, UbuntuTextView resendotp, UbuntuTextView textView3, UbuntuTextView textView4, LinearLayout verifyotp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pinview = pinview;
        this.resendotp = resendotp;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.verifyotp = verifyotp;
    }

    @Nullable
    public OtpViewModel getViewmodel() {
        return this.mViewmodel;
    }

    /**
     * root may be null; when attachToRoot is false it only shapes the layout parameters.
     */
    @NonNull
    public static ActivityOtpEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOtpEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityOtpEntryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_otp_entry, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOtpEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOtpEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must place the returned root view.
        return (ActivityOtpEntryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_otp_entry, null, false, component);
    }

    @NonNull
    public static ActivityOtpEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityOtpEntryBinding bind(@NonNull View view, @Nullable Object component) {
        // Through DataBinderMapperImpl this requires the tag "layout/activity_otp_entry_0". A
        // missing tag raises RuntimeException, and a different tag raises
        // IllegalArgumentException.
        return (ActivityOtpEntryBinding) bind(component, view, R.layout.activity_otp_entry);
    }
}
