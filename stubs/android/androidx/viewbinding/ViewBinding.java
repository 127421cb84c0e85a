// Stand-in for androidx.viewbinding (not served here; PermissionX needs it): a generated binding's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
