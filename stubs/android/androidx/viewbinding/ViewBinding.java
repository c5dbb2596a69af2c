// Stand-in for androidx.databinding:viewbinding, which is not served here: the one type the
// generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
