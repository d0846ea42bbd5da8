/*
 * Binds the moment screen, a coordinator layout with two included layouts: the moment content and
 * a moment brief. contentModel goes to the content layout. momentModel goes to the brief as its
 * recommend variable, and through its observable selectedMoment it also supplies the moment to
 * show. Setters and the observable callback set bits in dirtyFlags. executeBindings applies only
 * the affected values and then runs each child's bindings.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fun.privavo.android.BR;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.home.HomeMapViewModel;
import fun.privavo.android.home.MainViewModel;

public class MomentBindingImpl extends MomentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size of 3 counts the root plus the two includes, which fill bindings slots 1 and 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"home_world_moment_content", "home_moment_intermediate"},
            new int[] {1, 2},
            new int[] {R.layout.home_world_moment_content,
                R.layout.home_moment_intermediate});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final MapIssueBaseBinding momentContent;
    @NonNull
    private final MomentBriefBaseBinding intermediateBinding;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    public MomentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MomentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, slot 0, for momentModel.selectedMoment.
        super(bindingComponent, root, 1);
        this.momentContent = (MapIssueBaseBinding) bindings[1];
        setContainedBinding(this.momentContent);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.intermediateBinding = (MomentBriefBaseBinding) bindings[2];
        setContainedBinding(this.intermediateBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 means selectedMoment changed, 0x2 contentModel set, 0x4
                // momentModel set and 0x8 a full invalidation.
                dirtyFlags = 0x8L;
        }
        momentContent.invalidateAll();
        intermediateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (momentContent.hasPendingBindings()) {
            return true;
        }
        if (intermediateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 92 and 44 are the ids this binding maps to contentModel and momentModel, matching what
        // the setters announce. Any other id returns false.
        if (92 == variableId) {
            setContentModel((MainViewModel) variable);
        }
        else if (44 == variableId) {
            setMomentModel((HomeMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContentModel(@Nullable MainViewModel ContentModel) {
        this.contentModel = ContentModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    public void setMomentModel(@Nullable HomeMapViewModel MomentModel) {
        this.momentModel = MomentModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMediaObservable((androidx.databinding.ObservableParcelable<UiMoment>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMediaObservable(androidx.databinding.ObservableParcelable<UiMoment> MediaObservable, int fieldId) {
        // Only a whole-value change counts; other property ids leave the flags alone and return
        // false.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags inside the lock lets a change that arrives during binding set new
            // bits for a later pass instead of being lost.
            this.dirtyFlags = 0;
        }
        MainViewModel contentModel = this.contentModel;
        HomeMapViewModel momentModel = this.momentModel;
        androidx.databinding.ObservableParcelable<UiMoment> aMomentModelSelectedMomentGet = null;
        UiMoment momentModelSelectedMomentGet = null;

        // 0xd covers a selectedMoment change, a new momentModel and a full rebind, the three cases
        // where the selected moment may differ. Setting contentModel alone (0x2) skips this read.
        if ((dirtyFlags & 0xdL) != 0) {


                if (momentModel != null) {
                    // read momentModel.selectedMoment
                    aMomentModelSelectedMomentGet = momentModel.getSelectedMoment();
                }
                // Registering each pass moves the listener to whatever observable the current
                // momentModel returns. A null momentModel or an empty observable passes null to
                // the brief.
                updateRegistration(0, aMomentModelSelectedMomentGet);


                if (aMomentModelSelectedMomentGet != null) {
                    // read momentModel.selectedMoment's current value
                    momentModelSelectedMomentGet = aMomentModelSelectedMomentGet.get();
                }
        }
        // 0xa means contentModel was set or a full rebind is due.
        if ((dirtyFlags & 0xaL) != 0) {

                this.momentContent.setHomeViewModel(contentModel);
        }
        // Example: a selectedMoment callback gives flags 0x1. 0x1 & 0xd updates the brief's
        // moment, while 0x1 & 0xa and 0x1 & 0xc are 0, so nothing else is reset.
        if ((dirtyFlags & 0xdL) != 0) {

                this.intermediateBinding.setMoment(momentModelSelectedMomentGet);
        }
        // 0xc means momentModel was set or a full rebind is due, so the brief keeps its old
        // recommend value when only the selection changes.
        if ((dirtyFlags & 0xcL) != 0) {

                this.intermediateBinding.setRecommend(momentModel);
        }
        // The children run their bindings every pass, which flushes any work they queued on their
        // own.
        executeBindingsOn(momentContent);
        executeBindingsOn(intermediateBinding);
    }
}
