/*
 * Long-click listener that does nothing and returns false, so the event stays unconsumed.
 */
package `fun`.privavo.android.moment.creation

import android.view.View

internal object NoOpLongClickListener: View.OnLongClickListener {
  override fun onLongClick(v: View?) = false
}
