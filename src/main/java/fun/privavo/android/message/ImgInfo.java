/*
 * Holds one image's metadata as five nullable strings that Gson reads from and writes to JSON,
 * with value equality over all five fields. Only the name has a getter; the rest are reached
 * through equals, hashCode and toString.
 */
package fun.privavo.android.message;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ImgInfo {
   /**
    * Gson writes the value name and also accepts the alternate name when reading. The same pairing
    * applies to each field below.
    */
   @SerializedName(
      value = "mName",
      alternate = {"name"}
   )
   private String name;
   @SerializedName(
      value = "mWidth",
      alternate = {"width"}
   )
   private String width;
   @SerializedName(
      value = "mHeight",
      alternate = {"height"}
   )
   private String height;
   @SerializedName(
      value = "createTime",
      alternate = {"create_time"}
   )
   private String createTime;
   @SerializedName(
      value = "imgType",
      alternate = {"type"}
   )
   private String imgType;

   public final String getName() {
      return this.name;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ImgInfo) {
            ImgInfo info = (ImgInfo)other;
            // Two objects are equal only when all five fields match under null-safe comparison, so
            // two nulls count as equal.
            if (Intrinsics.areEqual((Object)this.name, (Object)info.name) && Intrinsics.areEqual((Object)this.width, (Object)info.width) && Intrinsics.areEqual((Object)this.height, (Object)info.height) && Intrinsics.areEqual((Object)this.createTime, (Object)info.createTime) && Intrinsics.areEqual((Object)this.imgType, (Object)info.imgType)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      String value = this.name;
      // Fields are combined with a multiplier of 31 in the same order equals compares them, so
      // equal objects always hash alike. When every field is null the result is 0.
      int hash = ((value != null ? value.hashCode() : 0) * 31 + (this.width != null ? this.width.hashCode() : 0)) * 31;
      value = this.height;
      hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
      value = this.createTime;
      hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
      value = this.imgType;
      return hash + (value != null ? value.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "ImgInfo(mName=" + this.name + ", mWidth=" + this.width + ", mHeight=" + this.height + ", createTime=" + this.createTime + ", imgType=" + this.imgType + ")";
   }
}
