/*
 * Supplies search screens with a SearchViewModel2 taken from the hosting activity's
 * ViewModelProvider, so every fragment of that activity shares one instance, and keeps a lazily
 * created id-to-view cache that findCachedView fills from the current root view and onDestroyView
 * empties.
 */
package fun.privavo.android.search;

import android.os.Bundle;
import android.view.View;

import fun.privavo.android.common.BaseFragment;

import java.util.HashMap;

public class BaseSearchFragment extends BaseFragment {
    private HashMap viewCache36;
    protected SearchViewModel2 searchViewModel;

    protected final void setSearchViewModel(SearchViewModel2 searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    protected final SearchViewModel2 getSearchViewModel() {
        return this.searchViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.fragment.app.FragmentActivity activity = this.getActivity();
        // A fragment with no activity has no owner for the view model, so this throws instead of
        // going on with null.
        if (activity == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }

        // the view model is shared with the hosting activity
        androidx.lifecycle.ViewModel viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(SearchViewModel2.class);
        this.searchViewModel = (SearchViewModel2) viewModel;
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache36 == null) {
            this.viewCache36 = new HashMap();
        }

        View view = (View) this.viewCache36.get(id);
        // A miss, or an id cached earlier as null, leads to a fresh lookup; with no root view,
        // null is returned and nothing is cached.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache36.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache36 != null) {
            this.viewCache36.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
