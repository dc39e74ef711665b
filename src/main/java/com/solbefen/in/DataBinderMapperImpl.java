/*
 * Picks which generated binding class to build for an inflated layout and converts between binding
 * ids and their names. A layout resource id goes through INTERNAL_LAYOUT_ID_LOOKUP to a local
 * constant. The switch in getDataBinder then checks the root view's tag against that layout's
 * "layout/<name>_0" string before constructing the matching Impl. getLayoutId runs the other way,
 * from tag string to resource id. collectDependencies returns the base-adapters mapper as this
 * mapper's single dependency.
 */
package com.solbefen.in;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solbefen.in.databinding.ActivityHomeBindingImpl;
import com.solbefen.in.databinding.ActivityOtpEntryBindingImpl;
import com.solbefen.in.databinding.ActivityPhoneNumberBindingImpl;
import com.solbefen.in.databinding.ActivityWelcomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYHOME = 1;
    private static final int LAYOUT_ACTIVITYOTPENTRY = 2;
    private static final int LAYOUT_ACTIVITYPHONENUMBER = 3;
    private static final int LAYOUT_ACTIVITYWELCOME = 4;
    /**
     * Maps a layout resource id to a local constant from 1 to 4, sized for those four entries. A
     * missing key reads back as 0, which getDataBinder treats as unknown.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    /**
     * Nested so the table is built on first use through convertBrIdToString, not when the mapper
     * class loads.
     */
    private static class InnerBrLookup {
        /**
         * The key is the BR id, and the value the variable name it stands for.
         */
        static final SparseArray<String> sKeys = new SparseArray<>(2);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.viewmodel, "viewmodel");
        }

        private InnerBrLookup() {
        }
    }

    /**
     * Maps a tag string to a layout resource id for getLayoutId; its keys are the same tags
     * getDataBinder accepts.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(4);

        static {
            sKeys.put("layout/activity_home_0", R.layout.activity_home);
            sKeys.put("layout/activity_otp_entry_0", R.layout.activity_otp_entry);
            sKeys.put("layout/activity_phone_number_0", R.layout.activity_phone_number);
            sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
        }

        private InnerLayoutIdLookup() {
        }
    }

    static {
        // Each layout gets a distinct positive constant, which leaves 0 free to mean not found.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_otp_entry, LAYOUT_ACTIVITYOTPENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_number, LAYOUT_ACTIVITYPHONENUMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // For example, an id never put in the table yields 0, so the method returns null instead
        // of throwing.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // Reached only for a known layout. The tag must be present, and it must equal that
        // layout's exact string, or the IllegalArgumentException reports the value received.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case LAYOUT_ACTIVITYHOME:
                if ("layout/activity_home_0".equals(tag)) {
                    return new ActivityHomeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYOTPENTRY:
                if ("layout/activity_otp_entry_0".equals(tag)) {
                    return new ActivityOtpEntryBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_otp_entry is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYPHONENUMBER:
                if ("layout/activity_phone_number_0".equals(tag)) {
                    return new ActivityPhoneNumberBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_phone_number is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYWELCOME:
                if ("layout/activity_welcome_0".equals(tag)) {
                    return new ActivityWelcomeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // No multi-root layout is handled, so this never builds a binding. It returns null for a
        // null or empty array, an unknown layout, or a tagged first view. It throws only when a
        // known layout arrives with an untagged first view.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Null and unknown tags give 0. For example, "layout/activity_home_0" gives
     * R.layout.activity_home, while "layout/other_0" gives 0.
     */
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal != null ? tmpVal.intValue() : 0;
    }

    /**
     * Returns null for any id other than 0 or 1, since SparseArray.get yields null for a missing
     * key.
     */
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Builds a fresh list holding one new base-adapters mapper on every call.
     */
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(1);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }
}
