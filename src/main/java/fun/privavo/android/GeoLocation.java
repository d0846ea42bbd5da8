/*
 * Immutable point with latitude, longitude, radius and an area code string; the radius is stored
 * but has no getter.
 */
package fun.privavo.android;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class GeoLocation {
   private final double latitude;
   private final double longitude;
   private final double radius;
   private final String adCode;

   public final double getLatitude() {
      return this.latitude;
   }

   public final double getLongitude() {
      return this.longitude;
   }

   public final String getAdCode() {
      return this.adCode;
   }

   /**
    * Rejects a null adCode; the doubles accept any value, including the -90 placeholders MapUtils
    * uses.
    */
   public GeoLocation(double latitude, double longitude, double radius, String adCode) {
      Intrinsics.checkParameterIsNotNull(adCode, "adCode");
      this.latitude = latitude;
      this.longitude = longitude;
      this.radius = radius;
      this.adCode = adCode;
   }

   // Bit 4 of the mask defaults the radius to 0, bit 8 defaults the adCode to "0".
   public GeoLocation(double latitude, double longitude, double radius, String adCode, int mask, DefaultConstructorMarker marker) {
      // Example: MapUtils passes mask 12, which has both bits set, so the radius becomes 0.0 and
      // adCode "0" whatever values were passed.
      this(latitude, longitude, (mask & 4) != 0 ? 0.0D : radius, (mask & 8) != 0 ? "0" : adCode);
   }
}
