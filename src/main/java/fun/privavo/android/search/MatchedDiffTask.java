/*
 * Wraps a matched-list diff callback as a Callable so RxJava can run DiffUtil.calculateDiff off
 * the main thread; call delegates to calculate, which turns on move detection.
 */
package fun.privavo.android.search;

import java.util.concurrent.Callable;

/**
 * Computes the diff result for the matched search list.
 */
final class MatchedDiffTask implements Callable {
  final MatchedSearchFragment.MatchedSearchAdapter.MatchedDiffCallback diffCallback;

  @Override
  public Object call() {
    return calculate();
  }

  public final androidx.recyclerview.widget.DiffUtil.DiffResult calculate() {
    return androidx.recyclerview.widget.DiffUtil.calculateDiff((androidx.recyclerview.widget.DiffUtil.Callback) diffCallback, true);
  }

  MatchedDiffTask(MatchedSearchFragment.MatchedSearchAdapter.MatchedDiffCallback diffCallback) {
    this.diffCallback = diffCallback;
  }
}
