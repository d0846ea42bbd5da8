/*
 * Concrete binding that fills the land view card from a LandViewModel: one image and two texts,
 * each fed by an ObservableField<String>. setViewModel, or a value change on a registered field,
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings takes and clears the flags
 * under the lock. It then re-reads and re-registers only the affected fields and writes their
 * values to the views. Bit 3 (new view model) and bit 4 (full invalidate) are part of every mask,
 * so either one refreshes all three values.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.R;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.home.land.LandViewModel;

public class LandViewMomentBinding extends LandViewBinding {
	
	private static final IncludedLayouts includes = null;
	/**
	 * These views are reached by layout id and not by binding tag: the button goes to slot 4 and
	 * the divider to slot 5. Slots 0 to 3 are the tagged views that hold expressions.
	 */
	private static final SparseIntArray viewsWithIds;
	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.land_view_moment_btn, 4);
		viewsWithIds.put(R.id.land_pop_h_divider, 5);
	}

	/**
	 * -1 sets every bit, so a new instance counts as fully dirty until the first executeBindings
	 * clears it.
	 */
	private long mDirtyFlags = -1;

	public LandViewMomentBinding(DataBindingComponent bindingComponent, View root) {
		// 6 is the size of the bindings array, slots 0 to 5, matching the indices cast in the
		// private constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
	}
	private LandViewMomentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 3 local fields are the registration slots 0 to 2 used by updateRegistration in
		// executeBindings.
		super(bindingComponent, root, 3, (ConstraintLayout) bindings[0], (SimpleDraweeView) bindings[1],
				(TextView) bindings[3], (View) bindings[5], (TextView) bindings[2], (Button) bindings[4]);
		// Clears the binding tags that mapBindings used to find these views.
		this.container.setTag(null);
		this.avatarImage.setTag(null);
		this.titleText.setTag(null);
		this.contentText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 16 is bit 4. Masks 25, 26 and 28 all contain it, so a full invalidate re-reads every
			// field.
			mDirtyFlags = 16;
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
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only variable id 85 is handled. Any other id returns false to tell the caller it was not
		// set.
		if (85 == variableId) {
			setViewModel((LandViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(LandViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized (this) {
			// Bit 3 (8) is part of all three masks, so a new view model refreshes every value.
			mDirtyFlags |= 8;
		}
		notifyPropertyChanged(85);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot passed to updateRegistration. A true result tells the framework
		// to schedule a rebind.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelTitle((ObservableField)object, fieldId);
			case 1 :
				return onChangeViewModelBanner((ObservableField)object, fieldId);
			case 2 :
				return onChangeViewModelDescription((ObservableField)object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelTitle(ObservableField<String> mViewModelTitle, int fieldId) {
		// fieldId 0 is the whole-value notification that ObservableField sends when set; any other
		// id is ignored.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelBanner(ObservableField<String> mViewModelBanner, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 2;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelDescription(ObservableField<String> mViewModelDescription, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 4;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Copying and clearing under the lock means a change that arrives during binding sets
			// fresh bits and triggers another pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		String viewModelTitleGet = null;
		String viewModelDescriptionGet = null;
		ObservableField<String> viewModelBanner = null;
		ObservableField<String> viewModelTitle = null;
		ObservableField<String> viewModelDescription = null;
		LandViewModel viewModel = mViewModel;
		String viewModelBannerGet = null;

		// bits 0-2: observed fields, bit 3: view model, bit 4: full rebind
		if ((dirtyFlags & 31) != 0) {

			// 25 is 16|8|1. For example, if only the title changed (dirtyFlags = 1), only this
			// block runs and only contentText is updated.
			if ((dirtyFlags & 25) != 0) {

					if (viewModel != null) {
						viewModelTitle = viewModel.getTitle();
					}
					// Moves the slot 0 observer to the current field object. When the view model
					// is null this passes null, which drops the registration and leaves the value
					// null.
					updateRegistration(0, viewModelTitle);

					if (viewModelTitle != null) {
						viewModelTitleGet = viewModelTitle.get();
					}
			}
			if ((dirtyFlags & 26) != 0) {

					if (viewModel != null) {
						viewModelDescription = viewModel.getDescription();
					}
					updateRegistration(1, viewModelDescription);

					if (viewModelDescription != null) {
						viewModelDescriptionGet = viewModelDescription.get();
					}
			}
			if ((dirtyFlags & 28) != 0) {

					if (viewModel != null) {
						viewModelBanner = viewModel.getBanner();
					}
					updateRegistration(2, viewModelBanner);

					if (viewModelBanner != null) {
						viewModelBannerGet = viewModelBanner.get();
					}
			}
		}
		if ((dirtyFlags & 28) != 0) {

			// Bit 2 or a full or view model change reloads the image. A null URL is passed when
			// the view model or its banner is absent.
			ViewBindingKt.loadResizedImage(this.avatarImage, viewModelBannerGet, null, null, null);
		}
		if ((dirtyFlags & 26) != 0) {

			// The description value is written to titleText in this block.
			TextViewBindingAdapter.setText(this.titleText, viewModelDescriptionGet);
		}
		if ((dirtyFlags & 25) != 0) {

			// The title value is written to contentText in this block.
			TextViewBindingAdapter.setText(this.contentText, viewModelTitleGet);
		}
	}

}
