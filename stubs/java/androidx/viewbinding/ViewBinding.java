// Replaces androidx.viewbinding.ViewBinding (not in the build): the one-method interface the binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
