// Stand-in for androidx.viewbinding.ViewBinding (the viewbinding runtime is not served):
// a binding that hands out the root view of the layout it binds.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
