package fun.privavo.android.home;

import com.baidu.mapapi.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class LocationItem {
  private LatLng position = new LatLng(0.0, 0.0);
  private String label = "";
  private int level = -1;

  public final LatLng getPosition() { return position; }
  public final void setPosition(LatLng latLng) { this.position = latLng; }

  public final void setLabel(String l) { this.label = l; }
  public final String getLabel() { return this.label; }

  /**
   * Equal only when both coordinates, the label and the level all match; a non-LocationItem, or an
   * item whose position is null, is never equal.
   */
  @Override
  public boolean equals(Object other) {
    if (!(other instanceof LocationItem)) {
      return false;
    }
    LocationItem item = (LocationItem) other;
    return (this.position != null && item.position != null && this.position.longitude == item.position.longitude) &&
        (this.position.latitude == item.position.latitude) &&
        Intrinsics.areEqual(this.label, item.label) &&
        (this.level == item.level);
  }

  /**
   * Every item returns the same hash, so equal items always share a hash code.
   */
  @Override
  public int hashCode() {
    return 0;
  }

}
