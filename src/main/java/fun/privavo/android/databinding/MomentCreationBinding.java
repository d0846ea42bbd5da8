/*
 * Abstract holder for the post-creation screen: the count label, caption input, share switch and
 * its row, post and back buttons, the dividers, and the CreationViewModel that the concrete
 * binding ties them to.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.moment.creation.CreationViewModel;

public abstract class MomentCreationBinding extends ViewDataBinding {
  public final AppCompatTextView countView;

  public final View dividerBottom;

  public final View dividerTop;

  public final AppCompatEditText textInput;

  public final AppCompatTextView shareNameView;

  public final RelativeLayout shareOptionLayout;

  public final SwitchCompat shareSwitch;

  public final AppCompatButton postButton;

  public final AppCompatImageButton backButton;

  /**
   * Current view model. The concrete binding's inverse listeners read it when they fire, so with a
   * null model a user edit is not written anywhere.
   */
  protected CreationViewModel mModel;

  protected MomentCreationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView countView, View dividerBottom, View dividerTop, AppCompatEditText textInput,
      AppCompatTextView shareNameView, RelativeLayout shareOptionLayout, SwitchCompat shareSwitch,
      AppCompatButton postButton, AppCompatImageButton backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countView = countView;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.textInput = textInput;
    this.shareNameView = shareNameView;
    this.shareOptionLayout = shareOptionLayout;
    this.shareSwitch = shareSwitch;
    this.postButton = postButton;
    this.backButton = backButton;
  }

  /**
   * The concrete binding stores the model, sets a dirty bit that lies in every view's mask, and
   * requests a rebind.
   */
  public abstract void setModel(CreationViewModel model);
}
