/*
 * Hosts three search result pages (hot, latest and users) in a ViewPager under a TabLayout, and
 * keeps tab and pager in step in both directions. The selected tab's position is stored as the
 * page in the search view model, and each time the view is created the pager is moved to that
 * stored page. The nested adapter creates the pages through the child fragment manager, so they
 * belong to this fragment.
 */
package fun.privavo.android.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import fun.privavo.android.R;
import fun.privavo.android.common.LoadingFragment;

import java.util.HashMap;

public final class SearchResultTabsFragment extends BaseSearchFragment {
  private SearchResultTabsFragment.SearchResultPagerAdapter pagerAdapter;

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_search_result_tab_and_pager, container, false);
    FragmentManager childFragmentManager = getChildFragmentManager();
    pagerAdapter = new SearchResultTabsFragment.SearchResultPagerAdapter(childFragmentManager);
    final TabLayout tabLayout = (TabLayout)view.findViewById(R.id.search_result_tabs);
    // Swiping the pager updates the selected tab through this listener; the listener made below
    // moves the pager when a tab is picked.
    TabLayout.TabLayoutOnPageChangeListener tabPageListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
    ViewPager viewPager = (ViewPager)view.findViewById(R.id.search_result_container);
    TabLayout.ViewPagerOnTabSelectedListener pagerTabListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
    ViewPager resultPager = (ViewPager)view.findViewById(R.id.search_result_container);
    resultPager.setAdapter(pagerAdapter);
    resultPager.addOnPageChangeListener(tabPageListener);
    ((TabLayout)view.findViewById(R.id.search_result_tabs)).addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Records which page is shown so it can be restored when the view is rebuilt, counting a
        // null tab as page 0. Each selection also reports an analytics event when an activity is
        // attached.
        getSearchViewModel().setPage(tab != null ? tab.getPosition() : 0);
        FragmentActivity activity = getActivity();
        if (activity != null) {
          MobclickAgent.onEvent((Context)activity, "click.search.find");
        }

      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
    ((TabLayout)view.findViewById(R.id.search_result_tabs)).addOnTabSelectedListener(pagerTabListener);
    // Calls the pager listener directly to move the pager to the stored page; the first tab
    // listener is not invoked here, so the stored page is not written again.
    pagerTabListener.onTabSelected(((TabLayout)view.findViewById(R.id.search_result_tabs))
        .getTabAt(getSearchViewModel().getPage()));
    return view;
  }

  // Looks a view up by id once and caches it until the cache is cleared
  @Override
  public View findCachedView(int id) {
    // Maps view ids to found views until onDestroyView clears the map; with no view, null is
    // returned and nothing is cached.
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View cachedView = (View)viewCache.get(id);
    if (cachedView == null) {
      View rootView = this.getView();
      if (rootView == null) {
        return null;
      }

      cachedView = rootView.findViewById(id);
      viewCache.put(id, cachedView);
    }

    return cachedView;
  }

  @Override
  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }

  }

  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  public  SearchResultTabsFragment() {
  }

  private HashMap viewCache;

  /**
   * Builds page fragments on demand; FragmentPagerAdapter only asks for positions below getCount,
   * here 0 to 2.
   */
  public static final class SearchResultPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    @Override
    public int getCount() {
      return 3;
    }

    @Override
    public Fragment getItem(int position) {
      Fragment fragment;
      // Position 0 is hot, 1 is latest and 2 is users; any other position gets a LoadingFragment.
      switch (position) {
        case 0:
          fragment = (Fragment)(new SearchHotFragment());
          break;
        case 1:
          fragment = (Fragment)(new SearchLatestFragment());
          break;
        case 2:
          fragment = (Fragment)(new SearchResultUserFragment());
          break;
        default:
          fragment = (Fragment)(new LoadingFragment());
      }

      return fragment;
    }

    public SearchResultPagerAdapter(FragmentManager fm) {
      super(fm);
    }
  }
}
