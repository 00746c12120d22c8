/*
 * Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime), which no registry
 * serves: the base of the hand-written binding classes, holding the bound layout's root view.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
