/*
 * The base type through which callers create or attach a binding for R.layout.activity_welcome.
 * Each inflate and bind overload without a component fetches DataBindingUtil's default component.
 * It then delegates to the deprecated overload, which does the work through ViewDataBinding with
 * this layout's id.
 */
package com.solbefen.in.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solbefen.in.R;
import com.solbefen.in.ui.welcome.WelcomeViewModel;

/**
 * Abstract binding for activity_welcome. It exposes no views, only the bindable viewmodel
 * variable; WelcomeActivity finds its image view itself.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
    /**
     * This field stays null until setViewmodel is called.
     */
    @Bindable
    protected WelcomeViewModel mViewmodel;

    /**
     * ActivityWelcomeBindingImpl implements this by storing the model without scheduling a rebind.
     */
    public abstract void setViewmodel(@Nullable WelcomeViewModel welcomeViewModel);

    /**
     * _localFieldCount is the number of observable fields watched; the implementation passes 0.
     */
    protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Returns whatever setViewmodel last stored, or null.
     */
    @Nullable
    public WelcomeViewModel getViewmodel() {
        return this.mViewmodel;
    }

    /**
     * With attachToRoot true, the inflated root is added to root; the returned binding is the same
     * either way.
     */
    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityWelcomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root gets no layout parameters from one and is not attached
     * anywhere.
     */
    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityWelcomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_welcome, null, false, component);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must carry the tag layout/activity_welcome_0, or the mapper throws.
        return (ActivityWelcomeBinding) bind(component, view, R.layout.activity_welcome);
    }
}
