// Stands in for android.viewbinding.ViewBinding (artifact com.android.databinding:viewbinding, not
// on Maven Central), the interface android.databinding.ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
