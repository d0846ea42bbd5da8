/*
 * Fills a search result row from a SearchUser: an avatar with a certify icon, a city and school
 * line, one photo, the nickname, the real name and a gender icon. The constructor gets seven views
 * from mapBindings, passes six to BaseSearchUserBinding, keeps the root and calls invalidateAll to
 * queue the first bind. setViewModel stores the model, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the bits under the lock, reads every field once, picks the
 * first blog image and writes all six views in one pass.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.ImageInfo;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.search.SearchUser;

import java.util.List;

public class SearchItemBinding extends BaseSearchUserBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id alone. All seven slots are taken from views the layout tags for
     * binding.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public SearchItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SearchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: nameText is slot 6, photoView is 5,
        // timeText is 2, countText is 3 and badgeView is 4.
        super(bindingComponent, root, 0
                , (AvatarDraweeView) bindings[1]
                , (TextView) bindings[6]
                , (SimpleDraweeView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (ImageView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView.setTag(null);
        this.nameText.setTag(null);
        this.photoView.setTag(null);
        this.timeText.setTag(null);
        this.countText.setTag(null);
        this.badgeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone causes a full rewrite, as executeBindings tests 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 17 is accepted. Other ids return false and change nothing.
        if (17 == variableId) {
            setViewModel((SearchUser) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchUser viewModel) {
        // Stored without observation, so later edits to the same model need another setViewModel
        // or invalidateAll before they show.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the local field count is 0 and nothing is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGraduatedFrom = null;
        java.lang.String viewModelRealName = null;
        java.lang.String viewModelSexStr = null;
        List<ImageInfo> viewModelBlogImages = null;
        java.lang.String viewModelAvatar = null;
        java.lang.String viewModelCertifyIcon = null;
        // Kept as a boxed Integer, so a missing year can stay null when it is handed to
        // setCityAndSchoolText.
        java.lang.Integer viewModelEnrolledYear = null;
        java.lang.String viewModelNickName = null;
        java.lang.String viewModelLivingCity = null;
        fun.privavo.android.search.SearchUser viewModel = this.viewModel;
        java.lang.String viewModelBlogImagesFirstName = null;
        ImageInfo viewModelBlogImagesFirst = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null model leaves every value null, including the image list. The first-image
            // steps below then find nothing, and every view gets null.
            if (viewModel != null) {
                // read viewModel.graduatedFrom
                viewModelGraduatedFrom = viewModel.getGraduatedFrom();
                // read viewModel.sexStr
                viewModelSexStr = viewModel.getSexStr();
                // read viewModel.realName
                viewModelRealName = viewModel.getRealName();
                // read viewModel.blogImages
                viewModelBlogImages = viewModel.getBlogImages();
                // read viewModel.avatar
                viewModelAvatar = viewModel.getAvatar();
                // read viewModel.certifyIcon
                viewModelCertifyIcon = viewModel.getCertifyIcon();
                // read viewModel.enrolledYear
                viewModelEnrolledYear = viewModel.getEnrolledYear();
                // read viewModel.nickName
                viewModelNickName = viewModel.getNickName();
                // read viewModel.livingCity
                viewModelLivingCity = viewModel.getLivingCity();
            }
            // read viewModel.blogImages.get(0)
            if (viewModelBlogImages != null && !viewModelBlogImages.isEmpty()) {
                // Only the first image is shown. An empty blogImages leaves the first image
                // null.
                viewModelBlogImagesFirst = viewModelBlogImages.get(0);
            }


            // A list whose first element is itself null also ends with a null name. Example:
            // images [a, b] give a.getName(), and b is ignored.
            if (viewModelBlogImagesFirst != null) {
                // read viewModel.blogImages.get(0).name
                viewModelBlogImagesFirstName = viewModelBlogImagesFirst.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar takes avatar first and certifyIcon second.
            ViewBindingKt.loadAvatar(this.avatarView, viewModelAvatar, viewModelCertifyIcon);
            // The city and school line gets three values in this order: livingCity, graduatedFrom
            // and enrolledYear.
            ViewBindingKt.setCityAndSchoolText(this.nameText, viewModelLivingCity, viewModelGraduatedFrom, viewModelEnrolledYear);
            // Only the first image's name is passed. The other three arguments are always null
            // here.
            ViewBindingKt.loadResizedImage(this.photoView, viewModelBlogImagesFirstName, (java.lang.String) null, (java.lang.Integer) null, (java.lang.Integer) null);
            // timeText receives the nickname, and countText, on the next line, receives the real
            // name.
            TextViewBindingAdapter.setText(this.timeText, viewModelNickName);
            ViewBindingKt.setRealNameText(this.countText, viewModelRealName);
            // badgeView shows the gender icon that setGenderIconDark chooses from sexStr.
            ViewBindingKt.setGenderIconDark(this.badgeView, viewModelSexStr);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
