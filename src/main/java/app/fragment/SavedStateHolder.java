/*
 * Pairs a dialog listener with its runtime class name; setTarget keeps both in step, and null
 * clears both.
 */
package app.fragment;

public class SavedStateHolder {
    public BaseFragment.DialogListener target;
    public String targetClassName;

    public void setTarget(BaseFragment.DialogListener target) {
        this.target = target;
        targetClassName = target == null ? null : target.getClass().getName();
    }
}
