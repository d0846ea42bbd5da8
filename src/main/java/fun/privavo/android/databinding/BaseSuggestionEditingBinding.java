/*
 * Holds typed references to the views of the suggestion-editing screen: an edit text, a submit
 * label, an image preview, a back button, a title and a separator view. There is no bound
 * variable, so the views are reached only through these fields, which a subclass fills.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class BaseSuggestionEditingBinding extends ViewDataBinding {
  public final TextView editingSubmitTv;

  public final AppCompatEditText infoEditingEt;

  public final SimpleDraweeView suggestionSelectedImgSdv;

  public final ImageButton upBackIbn;

  public final TextView userTitleTv;

  public final View view1;

  protected BaseSuggestionEditingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView editingSubmitTv, AppCompatEditText infoEditingEt,
      SimpleDraweeView suggestionSelectedImgSdv, ImageButton upBackIbn, TextView userTitleTv,
      View view1) {
    // The subclass passes 0 local field slots, so nothing here is observed for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.editingSubmitTv = editingSubmitTv;
    this.infoEditingEt = infoEditingEt;
    this.suggestionSelectedImgSdv = suggestionSelectedImgSdv;
    this.upBackIbn = upBackIbn;
    this.userTitleTv = userTitleTv;
    this.view1 = view1;
  }
}
