/*
 * Concrete card binding that fills an AvatarCardBinding layout from a SearchUser. The user object
 * is not observed: only setViewModel (bit 0) or invalidateAll (bit 1) marks the card dirty.
 * executeBindings then calls each getter once and updates all eight views in one block. At most
 * the first three blog images are shown, and a null name is sent to the loader for each empty
 * slot. The ViewBindingKt helpers take the raw values and decide how each one is formatted or
 * loaded.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.ImageInfo;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.search.SearchUser;

import java.util.List;

public class SearchResultBinding2 extends AvatarCardBinding {
	
	private static final IncludedLayouts includes = null;
	/**
	 * With no includes and no id-only views, mapBindings finds all nine views, slots 0 to 8, by
	 * their binding tags.
	 */
	private static final SparseIntArray viewsWithIds = null;
	private final ConstraintLayout rootLayout;
	/**
	 * -1 marks every bit dirty until the first executeBindings.
	 */
	private long dirtyFlags = -1;

	public SearchResultBinding2(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
	}
	private SearchResultBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// There are 0 local fields because nothing is registered for observation. Slots do not
		// follow parameter order; for example, nickname comes from slot 8.
		super(bindingComponent, root, 0, (AvatarDraweeView) bindings[1], (TextView) bindings[8],
				(SimpleDraweeView) bindings[5], (SimpleDraweeView) bindings[6], (SimpleDraweeView) bindings[7],
				(TextView) bindings[2], (TextView) bindings[3], (ImageView) bindings[4]);
		this.rootLayout = ((ConstraintLayout)bindings[0]);
		// Clears the binding tags that mapBindings used to find these views.
		this.rootLayout.setTag(null);
		this.avatar.setTag(null);
		this.nickname.setTag(null);
		this.picture1.setTag(null);
		this.picture2.setTag(null);
		this.picture3.setTag(null);
		this.timeText.setTag(null);
		this.tagText.setTag(null);
		this.tagIcon.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 2 is bit 1. Mask 3 in executeBindings includes it, so a full invalidate rebinds
			// every view.
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only variable id 17 is accepted here. Any other id returns false.
		if (17 == variableId) {
			setViewModel((SearchUser) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(SearchUser ViewModel) {
		this.mViewModel = ViewModel;
		synchronized (this) {
			// Bit 0 also falls inside mask 3, so a new user rebinds the whole card.
			dirtyFlags |= 1;
		}
		notifyPropertyChanged(17);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observables are registered, so no field change is ever handled here.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		String viewModelSexStr = null;
		String viewModelRealName = null;
		String viewModelCertifyIcon = null;
		String viewModelGraduatedFrom = null;
		String viewModelNickName = null;
		String viewModelAvatar = null;
		// The enrolled year stays a nullable Integer and is passed to setCityAndSchoolText as it
		// is.
		Integer viewModelEnrolledYear = null;
		String stringViewModelBlogImagesGet2Get = null;
		String stringViewModelBlogImagesGet0Get = null;
		String viewModelLivingCity = null;
		String stringViewModelBlogImagesGet1Get = null;
		List<ImageInfo> viewModelBlogImages = null;
		ImageInfo imageInfoViewModelBlogImagesGet0 = null;
		SearchUser viewModel = mViewModel;
		ImageInfo imageInfoViewModelBlogImagesGet2 = null;
		ImageInfo imageInfoViewModelBlogImagesGet1 = null;

		if ((dirtyFlags & 3) != 0) {
			// With a null view model every value stays null, and those nulls are still written to
			// the views below.
			if (viewModel != null) {
				viewModelBlogImages = viewModel.getBlogImages();
				viewModelCertifyIcon = viewModel.getCertifyIcon();
				viewModelNickName = viewModel.getNickName();
				viewModelGraduatedFrom = viewModel.getGraduatedFrom();
				viewModelSexStr = viewModel.getSexStr();
				viewModelRealName = viewModel.getRealName();
				viewModelAvatar = viewModel.getAvatar();
				viewModelEnrolledYear = viewModel.getEnrolledYear();
				viewModelLivingCity = viewModel.getLivingCity();
			}

			// For example, a list of two images fills slots 0 and 1 and leaves slot 2 null. An
			// empty list leaves all three null.
			if (viewModelBlogImages != null) {
				// first three blog images fill the preview slots
				imageInfoViewModelBlogImagesGet0 = viewModelBlogImages.size() > 0 ? viewModelBlogImages.get(0) : null;
				imageInfoViewModelBlogImagesGet1 = viewModelBlogImages.size() > 1 ? viewModelBlogImages.get(1) : null;
				imageInfoViewModelBlogImagesGet2 = viewModelBlogImages.size() > 2 ? viewModelBlogImages.get(2) : null;
			}

			// Only the image name is passed on, and it serves as the source given to
			// loadResizedImage.
			if (imageInfoViewModelBlogImagesGet0 != null) {
				stringViewModelBlogImagesGet0Get = imageInfoViewModelBlogImagesGet0.getName();
			}
			if (imageInfoViewModelBlogImagesGet1 != null) {
				stringViewModelBlogImagesGet1Get = imageInfoViewModelBlogImagesGet1.getName();
			}
			if (imageInfoViewModelBlogImagesGet2 != null) {
				stringViewModelBlogImagesGet2Get = imageInfoViewModelBlogImagesGet2.getName();
			}
		}
		// Both blocks use mask 3, so every view is updated together whenever the card is dirty.
		if ((dirtyFlags & 3) != 0) {

			ViewBindingKt.loadAvatar(this.avatar, viewModelAvatar, viewModelCertifyIcon);
			// The nickname view gets the city, school and year. The next lines put the nick name
			// in timeText and the real name in tagText.
			ViewBindingKt.setCityAndSchoolText(this.nickname, viewModelLivingCity, viewModelGraduatedFrom, viewModelEnrolledYear);
			ViewBindingKt.loadResizedImage(this.picture1, stringViewModelBlogImagesGet0Get, null, null, null);
			ViewBindingKt.loadResizedImage(this.picture2, stringViewModelBlogImagesGet1Get, null, null, null);
			ViewBindingKt.loadResizedImage(this.picture3, stringViewModelBlogImagesGet2Get, null, null, null);
			TextViewBindingAdapter.setText(this.timeText, viewModelNickName);
			ViewBindingKt.setRealNameText(this.tagText, viewModelRealName);
			ViewBindingKt.setGenderIconDark(this.tagIcon, viewModelSexStr);
		}
	}

}
