/*
 * Gives typed access to the views of the activity_home layout and its HomeViewModel variable,
 * built on ViewDataBinding. Every static factory ends in one of two library entry points with
 * R.layout.activity_home: inflateInternal to create the views, or bind to wrap an existing
 * hierarchy. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The constructor only stores the view references it
 * receives; finding them in the hierarchy is the concrete subclass's job.
 */
package com.solbefen.in.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.solbefen.in.R;
import com.solbefen.in.ui.home.HomeViewModel;
import com.solbefen.in.util.UbuntuTextView;
import com.google.android.material.navigation.NavigationView;

public abstract class ActivityHomeBinding extends ViewDataBinding {
    public final ConstraintLayout appBar;
    public final UbuntuTextView careLabel;
    public final DrawerLayout drawerLayout;
    public final LinearLayout drname;
    public final FrameLayout frameLayout;
    public final LinearLayout homeShimmer;
    public final UbuntuTextView labelSreelekha;
    public final LinearLayout linearLayout3;
    public final ImageView messages;
    public final ImageView messagesinfo;
    public final ImageView navIcon;
    public final NavigationView navView;
    public final ImageView notification;
    public final ImageView notificationinfo;
    @Bindable
    protected HomeViewModel mViewmodel;

    public abstract void setViewmodel(@Nullable HomeViewModel homeViewModel);

    /**
     * The view arguments come in alphabetical field order, not layout order (appBar, careLabel,
     * drawerLayout, and so on), so callers must match positions exactly. A swap between two views
     * of the same type would compile and silently bind the wrong view.
     */
    protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout appBar, UbuntuTextView careLabel, DrawerLayout drawerLayout, LinearLayout drname, FrameLayout frameLayout, LinearLayout homeShimmer, UbuntuTextView labelSreelekha, LinearLayout linearLayout3, ImageView messages, ImageView messagesinfo, ImageView navIcon, NavigationView navView, ImageView notification, ImageView notificationinfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.careLabel = careLabel;
        this.drawerLayout = drawerLayout;
        this.drname = drname;
        this.frameLayout = frameLayout;
        this.homeShimmer = homeShimmer;
        this.labelSreelekha = labelSreelekha;
        this.linearLayout3 = linearLayout3;
        this.messages = messages;
        this.messagesinfo = messagesinfo;
        this.navIcon = navIcon;
        this.navView = navView;
        this.notification = notification;
        this.notificationinfo = notificationinfo;
    }

    @Nullable
    public HomeViewModel getViewmodel() {
        return this.mViewmodel;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated, yet still called by the three-argument overload above; component may be
        // null.
        return (ActivityHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent and attachToRoot is false, so the returned root stays detached until
        // the caller places it.
        return (ActivityHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_home, null, false, component);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the mapper choose the class. Through DataBinderMapperImpl the view's
        // tag must equal "layout/activity_home_0", or binding throws.
        return (ActivityHomeBinding) bind(component, view, R.layout.activity_home);
    }
}
