package fun.privavo.android.search;

import androidx.lifecycle.p;
import androidx.lifecycle.u;

import fun.privavo.android.UiMoment;

import java.util.List;

/**
 * Holds search state shared by the search fragments: two list streams plus keyword, last query,
 * page and timestamp. The scalar setters accept any value without checks.
 */
public final class SearchViewModel extends u {

  private final p<List<ExploreItemBase>> searchResults = new p<>();

  private final p<List<UiMoment>> recommendedUsers = new p<>();

  /**
   * keyword and lastQuery start as empty strings rather than null.
   */
  private String keyword = "";

  private String lastQuery = "";

  private int page;

  private long timestamp;

  public SearchViewModel() {
    searchResults.b(c.a.h.a());
    recommendedUsers.b(c.a.h.a());
  }

  public final p<List<ExploreItemBase>> getSearchResults() {
    return searchResults;
  }

  public final p<List<UiMoment>> getRecommendedUsers() {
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
