/*
 * Lets activities and fragments give their fragments first claim on a back press.
 * hasVisibleFragment walks a FragmentManager's fragments from last to first. It returns true on
 * the first fragment that is showing, implements BackPressHandler, and whose handleBackPress
 * returns true. popChildFragment pops a fragment's child back stack and reports failure as false
 * instead of throwing.
 */
package fun.privavo.android.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VisibleFragmentChecker {
  public static final VisibleFragmentChecker INSTANCE = new VisibleFragmentChecker();

  private VisibleFragmentChecker() {
  }

  public final boolean hasVisibleFragment(FragmentActivity fragmentActivity) {
    Intrinsics.checkParameterIsNotNull(fragmentActivity, "fragmentActivity");
    FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
    Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "fragmentActivity.supportFragmentManager");
    return hasVisibleFragmentIn(supportFragmentManager);
  }

  public final boolean hasVisibleFragment(Fragment fragment) {
    Intrinsics.checkParameterIsNotNull(fragment, "fragment");
    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
    Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "fragment.childFragmentManager");
    return hasVisibleFragmentIn(childFragmentManager);
  }

  public final boolean popChildFragment(Fragment fragment) {
    Intrinsics.checkParameterIsNotNull(fragment, "fragment");
    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
    Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "fragment.childFragmentManager");
    // Popping after the state is saved would raise an exception, so that case and an empty back
    // stack both return false without trying.
    if (childFragmentManager.getBackStackEntryCount() <= 0 || childFragmentManager.isStateSaved()) {
      return false;
    }
    try {
      return childFragmentManager.popBackStackImmediate();
    } catch (Exception unused) {
      return false;
    }
  }

  private final boolean hasVisibleFragmentIn(FragmentManager fragmentManager) {
    List<Fragment> fragments = fragmentManager.getFragments();
    Intrinsics.checkExpressionValueIsNotNull(fragments, "fm.fragments");
    // Going from the last index down asks the most recently added fragment first.
    for (int size = fragments.size() - 1; size >= 0; size--) {
      if (isFragmentShowing(fragmentManager.getFragments().get(size))) {
        return true;
      }
    }
    return false;
  }

  private final boolean isFragmentShowing(Fragment fragment) {
    // Because the checks short-circuit, handleBackPress is only called on a shown, resumed,
    // non-removing BackPressHandler. Once one returns true, the fragments before it are never
    // asked.
    return fragment != null && fragment.isVisible() && fragment.isResumed() && !fragment.isRemoving() && fragment.getUserVisibleHint() && (fragment instanceof BackPressHandler) && ((BackPressHandler) fragment).handleBackPress();
  }
}
