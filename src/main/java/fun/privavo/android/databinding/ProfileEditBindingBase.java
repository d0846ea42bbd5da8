/*
 * Declares the profile edit screen's view references and the bound UserProfile2, which a concrete
 * binding fills in and keeps current. Each view field is final and set once from the constructor
 * arguments, so a subclass must pass the views in exactly this parameter order. setViewModel is
 * abstract, so the concrete binding decides how to register the profile and which dirty bits to
 * raise rather than just storing it.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.user.UserProfile2;

public abstract class ProfileEditBindingBase extends ViewDataBinding {
    @NonNull
    public final Button eduStartYearSelectButton;
    @NonNull
    public final AppCompatEditText eduStartYearEdit;
    @NonNull
    public final TextInputLayout eduStartYearLayout;
    /**
     * ProfileEditBinding clears this layout's tag after construction, as it does for each bound
     * edit.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View hDivider;
    @NonNull
    public final ImageView hintImage;
    @NonNull
    public final Button schoolEditButton;
    @NonNull
    public final AppCompatEditText schoolNameEdit;
    @NonNull
    public final TextInputLayout schoolNameLayout;
    @NonNull
    public final AppCompatEditText searchNameEdit;
    @NonNull
    public final TextInputLayout searchNameLayout;
    @NonNull
    public final Button sexSelectButton;
    @NonNull
    public final AppCompatEditText sexEdit;
    @NonNull
    public final TextInputLayout sexLayout;
    @NonNull
    public final Button toSearchUserButton;
    @NonNull
    public final TextView topCenterTitle;
    @NonNull
    public final ImageButton upBackButton;
    /**
     * Holds the profile last passed to setViewModel, or null. The subclass's watcher and its bind
     * pass both check for null before use. Unlike the views, this field has no annotation and no
     * getter here.
     */
    protected UserProfile2 viewModel;
    protected ProfileEditBindingBase(@Nullable Object _bindingComponent, @NonNull View root, int localFieldCount
            , Button eduStartYearSelectButton
            , AppCompatEditText eduStartYearEdit
            , TextInputLayout eduStartYearLayout
            , ConstraintLayout rootLayout
            , View hDivider
            , ImageView hintImage
            , Button schoolEditButton
            , AppCompatEditText schoolNameEdit
            , TextInputLayout schoolNameLayout
            , AppCompatEditText searchNameEdit
            , TextInputLayout searchNameLayout
            , Button sexSelectButton
            , AppCompatEditText sexEdit
            , TextInputLayout sexLayout
            , Button toSearchUserButton
            , TextView topCenterTitle
            , ImageButton upBackButton
    ) {
        // localFieldCount sizes the observable slots in ViewDataBinding; ProfileEditBinding passes
        // 1, for the profile.
        super(_bindingComponent, root, localFieldCount);
        this.eduStartYearSelectButton = eduStartYearSelectButton;

        this.eduStartYearEdit = eduStartYearEdit;

        this.eduStartYearLayout = eduStartYearLayout;

        this.rootLayout = rootLayout;

        this.hDivider = hDivider;

        this.hintImage = hintImage;

        this.schoolEditButton = schoolEditButton;

        this.schoolNameEdit = schoolNameEdit;

        this.schoolNameLayout = schoolNameLayout;

        this.searchNameEdit = searchNameEdit;

        this.searchNameLayout = searchNameLayout;

        this.sexSelectButton = sexSelectButton;

        this.sexEdit = sexEdit;

        this.sexLayout = sexLayout;

        this.toSearchUserButton = toSearchUserButton;

        this.topCenterTitle = topCenterTitle;

        this.upBackButton = upBackButton;
    }

    /**
     * ProfileEditBinding implements this by registering the profile in slot 0, storing it, setting
     * dirty bit 0x1 and requesting a rebind. A null argument clears all four edits on the next
     * pass.
     */
    public abstract void setViewModel(@Nullable UserProfile2 viewModel);
}
