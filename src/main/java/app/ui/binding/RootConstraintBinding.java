/*
 * Binds a layout that has no variables and no observable fields. The two-argument constructor asks
 * mapBindings for a one-slot array, and the three-argument one casts slot 0 to the root
 * ConstraintLayout, clears its tag and attaches itself to the root. pendingFlags says whether a
 * rebind is due: invalidateAll sets it and schedules one, executeBindings clears it, and
 * hasPendingBindings reads it, all under this binding's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding whose only bound view is the root {@code ConstraintLayout}.
 */
public class RootConstraintBinding extends BaseBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;

    public long pendingFlags = -1;

    public final ConstraintLayout rootLayout;

    public RootConstraintBinding(DataBindingComponent bindingComponent, View root) {
        // With null include and id tables only the tagged root can be found, so one slot is
        // enough.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    public RootConstraintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tag the root view with this binding
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }
}
