package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

/**
 * Stand-in for the data binding runtime's ViewDataBinding: the base of the app's binding classes.
 * mapBindings fills the bindings array from the root's "layout/<name>_0" tag, "binding_N" tags and
 * the view-id map; the subclasses do the rest.
 */
public abstract class ViewDataBinding {
    static final WeakHashMap<View, ViewDataBinding> sRootBindings = new WeakHashMap<>();

    private final View mRoot;
    private boolean mRebindPosted;

    /** Empty: no layout here includes another bound layout. */
    public static class IncludedLayouts {
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected void setRootTag(View view) {
        // Keeps the binding in the static map rather than setting it as the view's tag, as the
        // library does.
        sRootBindings.put(view, this);
    }

    /** Runs executeBindings once on the main thread, however often it is asked before that. */
    protected void requestRebind() {
        synchronized (this) {
            if (mRebindPosted) {
                return;
            }
            mRebindPosted = true;
        }
        // Always posts through a main-thread Handler and calls executeBindings directly, where the
        // library uses a Choreographer frame callback and runs only bindings still pending.
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                mRebindPosted = false;
            }
            executeBindings();
        });
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String s = (String) tag;
            // Takes only a "layout/" prefix, where the library takes any "layout" tag,
            // "layout-land/" included, and checks that the suffix is numeric.
            if (isRoot && s.startsWith("layout/")) {
                index = Integer.parseInt(s.substring(s.lastIndexOf('_') + 1));
            } else if (s.startsWith("binding_")) {
                index = Integer.parseInt(s.substring("binding_".length()));
            }
        }
        if (index < 0 && view.getId() != View.NO_ID && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    protected static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }
}
