package fun.privavo.android.home.land;

import androidx.databinding.l;
import androidx.lifecycle.p;
import androidx.lifecycle.u;

import fun.privavo.android.UiMoment;

import java.util.List;

/**
 * Holds the moment list and the header fields that the activity and its header row read. The text
 * fields start as "".
 */
public final class LandViewModel extends u {
  private final l<String> banner = new l("");
  private final l<String> title = new l("");
  private final l<String> description = new l("");
  private String activityId = "";
  /**
   * Holds no value until the first detail load sets one, so readers fall back to an empty list
   * until then.
   */
  private final p<List<UiMoment>> moments = new p();
  private p<String> message;
  private boolean hasMore = true;
  private int page = 1;

  public final l<String> getBanner() {
    return this.banner;
  }

  public final l<String> getTitle() {
    return this.title;
  }

  public final l<String> getDescription() {
    return this.description;
  }

  public final p<List<UiMoment>> getMoments() {
    return this.moments;
  }

  public LandViewModel() {
    this.message = new p();
  }
}
