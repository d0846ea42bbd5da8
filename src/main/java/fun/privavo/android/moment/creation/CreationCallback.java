/*
 * Callbacks the creation flow fires when the pick-way step is shown, the edit step is shown, or
 * creation finishes.
 */
package fun.privavo.android.moment.creation;

public interface CreationCallback {

  void onPickWayShown();

  void onEditShown();

  void onFinished();
}
