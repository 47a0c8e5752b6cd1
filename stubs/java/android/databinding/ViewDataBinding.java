package android.databinding;

import android.view.View;

/**
 * Stand-in for the data binding library (android.databinding.ViewDataBinding): the base of a
 * layout's binding class, holding the layout's root view and writing the bound values into the
 * views whenever a rebind is asked for.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Writes the current values of the variables into the views. */
    protected abstract void executeBindings();

    public void executePendingBindings() {
        executeBindings();
    }

    protected void requestRebind() {
        executePendingBindings();
    }
}
