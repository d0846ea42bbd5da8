package fun.privavo.android.home;

import com.baidu.mapapi.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class LocationItem {
  private LatLng position = new LatLng(0.0, 0.0);
  private String id = "";
  private int level = -1;

  public final LatLng getPosition() { return position; }
  public final void setPosition(LatLng latLng) { this.position = latLng; }

  public final void setId(String id) { this.id = id; }
  public final String getId() { return this.id; }

  /**
   * Equal only when both coordinates, the id and the level all match; a non-LocationItem, or an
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
        Intrinsics.areEqual(this.id, item.id) &&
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
