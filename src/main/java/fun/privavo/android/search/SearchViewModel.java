/*
 * Holds search screen state in a ViewModel so it survives configuration changes. It keeps LiveData
 * for search results and recommended users, plus plain keyword, last query, page and timestamp
 * fields whose setters store any value without checks.
 */
package fun.privavo.android.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fun.privavo.android.UiMoment;

import java.util.List;

public final class SearchViewModel extends ViewModel {

  private final MutableLiveData<List<ExploreItemBase>> searchResults = new MutableLiveData<>();

  private final MutableLiveData<List<UiMoment>> recommendedUsers = new MutableLiveData<>();

  /**
   * keyword and lastQuery start as empty strings, not null.
   */
  private String keyword = "";

  private String lastQuery = "";

  private int page;

  private long timestamp;

  /**
   * Both LiveData start with empty lists, so an observer gets a non-null value as soon as it
   * subscribes.
   */
  public SearchViewModel() {
    searchResults.setValue(kotlin.collections.CollectionsKt.emptyList());
    recommendedUsers.setValue(kotlin.collections.CollectionsKt.emptyList());
  }

  public final MutableLiveData<List<ExploreItemBase>> getSearchResults() {
    return searchResults;
  }

  public final MutableLiveData<List<UiMoment>> getRecommendedUsers() {
    return recommendedUsers;
  }

  public final void setKeyword(String str) {
    keyword = str;
  }

  public final String getKeyword() {
    return keyword;
  }

  public final void setLastQuery(String str) {
    lastQuery = str;
  }

  public final String getLastQuery() {
    return lastQuery;
  }

  public final void setPage(int num) {
    page = num;
  }

  public final int getPage() {
    return page;
  }

  public final void setTimestamp(long l) {
    timestamp = l;
  }

  public final long getTimestamp() {
    return timestamp;
  }
}
