/*
 * Holds typed references to the six views of the profile editing screen and binds no variable. The
 * subclass finds each view in the inflated tree and passes it to the protected constructor, which
 * keeps it in a final field that callers read directly.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EditProfileBinding extends ViewDataBinding {
    public final android.widget.TextView aboutTitleTv;
    public final android.widget.TextView editingSubmitTv;
    public final androidx.appcompat.widget.AppCompatEditText infoEditingEt;
    public final com.facebook.drawee.view.SimpleDraweeView reportSelectedImgSdv;
    public final android.widget.ImageButton upBackIbn;
    public final android.view.View view1;

    /**
     * Each view argument is stored unchanged in the field of the same name. _localFieldCount goes
     * to the base class, which sizes its table of observed objects from it.
     */
    protected EditProfileBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView aboutTitleTv, android.widget.TextView editingSubmitTv, androidx.appcompat.widget.AppCompatEditText infoEditingEt, com.facebook.drawee.view.SimpleDraweeView reportSelectedImgSdv, android.widget.ImageButton upBackIbn, android.view.View view1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutTitleTv = aboutTitleTv;
        this.editingSubmitTv = editingSubmitTv;
        this.infoEditingEt = infoEditingEt;
        this.reportSelectedImgSdv = reportSelectedImgSdv;
        this.upBackIbn = upBackIbn;
        this.view1 = view1;
    }
}
