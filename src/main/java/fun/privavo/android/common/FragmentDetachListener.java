/*
 * Implemented by an activity to receive the simple class name of a detaching BaseFragment.
 */
package fun.privavo.android.common;

public interface FragmentDetachListener {
    void onDetachFragment(String simpleName);
}
