/*
 * Keeps selection state for the filter step: preview items built from MediaData, a fixed list of
 * eighteen filter samples, and the selected position in each list. Changing a selection sets the
 * new item's observable selected flag, clears the old one's, and stores the index, and bound views
 * follow those flags. Choosing a filter also writes its index into the current vision, so each
 * vision keeps its own filter. setLocalVisions replaces the list and resets both selections to
 * position 0.
 */
package fun.privavo.android.moment.creation;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModel;

import fun.privavo.android.R;
import fun.privavo.android.media.MediaData;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MomentFilterViewModel extends ViewModel {
  /**
   * Empty until setLocalVisions runs. Lookups use getOrNull, so an empty list just yields no
   * current vision.
   */
  private List<EditPreviewItem> visions = CollectionsKt.emptyList();
  private int selectedVisionIndex;
  /**
   * A sample's position in this list is the filter index stored in selectedFilterIndex and in each
   * vision.
   */
  private final List<FilterSample> filters =
      CollectionsKt.listOf(
          new FilterSample("Normal", R.drawable.filter_sample_normal),
          new FilterSample("1977", R.drawable.filter_sample_1977),
          new FilterSample("Amaro", R.drawable.filter_sample_amaro),
          new FilterSample("Brannan", R.drawable.filter_sample_brannan),
          new FilterSample("Earlybird", R.drawable.filter_sample_earlybird),
          new FilterSample("Hefe", R.drawable.filter_sample_hefe),
          new FilterSample("Hudson", R.drawable.filter_sample_hudson),
          new FilterSample("Inkwell", R.drawable.filter_sample_inkwell),
          new FilterSample("Lomofi", R.drawable.filter_sample_lomofi),
          new FilterSample("Lordkelvin", R.drawable.filter_sample_lordkelvin),
          new FilterSample("Nashville", R.drawable.filter_sample_nashville),
          new FilterSample("Rise", R.drawable.filter_sample_rise),
          new FilterSample("Sierra", R.drawable.filter_sample_sierra),
          new FilterSample("Sutro", R.drawable.filter_sample_sutro),
          new FilterSample("Toaster", R.drawable.filter_sample_toaster),
          new FilterSample("Valencia", R.drawable.filter_sample_valencia),
          new FilterSample("Walden", R.drawable.filter_sample_walden),
          new FilterSample("Xproll", R.drawable.filter_sample_xproll));
  private int selectedFilterIndex;

  public final List<EditPreviewItem> getVisions() {
    return visions;
  }

  public final List<FilterSample> getFilters() {
    return filters;
  }

  public final void setSelectedVision(int index) {
    if (selectedVisionIndex != index) {
      // getOrNull returns null for an out-of-range index, so no flag is set, yet the index is
      // still stored. With three visions, setSelectedVision(7) clears the old flag and leaves no
      // current vision.
      EditPreviewItem itemNow = CollectionsKt.getOrNull(visions, index);
      if (itemNow != null) {
        ObservableBoolean selected = itemNow.getSelected();
        if (selected != null) {
          selected.set(true);
        }
      }
      EditPreviewItem itemPrevious = CollectionsKt.getOrNull(visions, selectedVisionIndex);
      if (itemPrevious != null) {
        ObservableBoolean selected = itemPrevious.getSelected();
        if (selected != null) {
          selected.set(false);
        }
      }
      selectedVisionIndex = index;
    }
  }

  public final void setSelectedFilter(int index) {
    if (selectedFilterIndex != index) {
      FilterSample sampleNow = CollectionsKt.getOrNull(filters, index);
      if (sampleNow != null) {
        ObservableBoolean selected = sampleNow.getSelected();
        if (selected != null) {
          selected.set(true);
        }
      }
      FilterSample samplePrevious = CollectionsKt.getOrNull(filters, selectedFilterIndex);
      if (samplePrevious != null) {
        ObservableBoolean selected = samplePrevious.getSelected();
        if (selected != null) {
          selected.set(false);
        }
      }
      selectedFilterIndex = index;
    }

    // This runs even when the selection is unchanged, to bring the current vision up to date. If
    // vision 1 holds filter 3 and selectedFilterIndex is already 5, setSelectedFilter(5) skips the
    // block above but writes 5 here.
    if (getCurrentFilterIndex() != index) {
      EditPreviewItem currentVision = getCurrentVision();
      if (currentVision != null) {
        ObservableInt filterIndex = currentVision.getFilterIndex();
        if (filterIndex != null) {
          filterIndex.set(index);
        }
      }
    }
  }

  public final void setLocalVisions(List<? extends MediaData> localVisions) {
    // Builds one preview item per media entry, in input order, replacing the old list.
    visions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(localVisions, 10));
    for (MediaData odrVision : localVisions) {
      visions.add(new EditPreviewItem(odrVision));
    }
    // When the stored index is already 0 this setter returns without marking anything, so the
    // first item's flag is set explicitly below.
    setSelectedVision(0);
    EditPreviewItem initialVision = getCurrentVision();
    if (initialVision != null) {
      ObservableBoolean firstSelected = initialVision.getSelected();
      if (firstSelected != null) {
        firstSelected.set(true);
      }
    }

    // Filters follow the same pattern. setSelectedFilter(0) leaves the flags untouched when
    // position 0 is already selected, so sample 0 is marked directly below. The call also writes 0
    // into the first vision's filter index when that index differs.
    setSelectedFilter(0);
    FilterSample initialSample = CollectionsKt.getOrNull(filters, selectedFilterIndex);
    if (initialSample != null) {
      ObservableBoolean firstSelected = initialSample.getSelected();
      if (firstSelected != null) {
        firstSelected.set(true);
      }
    }
  }

  private final EditPreviewItem getCurrentVision() {
    return CollectionsKt.getOrNull(visions, selectedVisionIndex);
  }

  /**
   * Filter index of the current vision, or 0 when there is no current vision or it has no filter
   * index.
   */
  public final int getCurrentFilterIndex() {
    EditPreviewItem currentVision = getCurrentVision();
    if (currentVision != null) {
      ObservableInt filterIndex = currentVision.getFilterIndex();
      if (filterIndex != null) {
        return filterIndex.get();
      }
    }
    return 0;
  }
}
