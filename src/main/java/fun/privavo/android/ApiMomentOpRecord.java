/*
 * Holds one like or spread operation on a moment as parsed from JSON by Gson, with every field
 * nullable because any key may be missing. toUiMomentOpRecord turns it into a MomentOpRecord for
 * display, replacing nulls with empty strings and the numeric typeId with an OpType. equals,
 * hashCode and toString all work over the same six fields, so two records with the same data
 * compare equal.
 */
package fun.privavo.android;

import com.google.gson.annotations.SerializedName;

import fun.privavo.android.user.UserProfile;

import kotlin.jvm.internal.Intrinsics;

public final class ApiMomentOpRecord {
   /**
    * Each field is filled from whichever of its two JSON keys, value or alternate, appears in the
    * input; an absent key leaves the field null.
    */
   @SerializedName(value = "dbUser", alternate = "simple_userinfo")                private UserProfile user;
   @SerializedName(value = "momentId", alternate = "blog_code")                    private String momentId;
   @SerializedName(value = "momentMedia", alternate = "blog_image")             private ImageInfo momentMedia;
   /**
    * Boxed, so an absent key stays null; only the SPREAD code gets special handling in
    * toUiMomentOpRecord.
    */
   @SerializedName(value = "typeId", alternate = "type")                 private Integer typeId;
   @SerializedName(value = "typeInfo", alternate = "type_name")                 private String typeInfo;
   @SerializedName(value = "operationTime", alternate = "create_time")             private String operationTime;

   /**
    * Operation kinds with the numeric codes the API sends in typeId: 1 for LIKE, 2 for SPREAD.
    */
   public enum OpType {
      LIKE(1),
      SPREAD(2);

      private final int value;

      private OpType(int value) {
         this.value = value;
      }

      public final int getValue() {
         return this.value;
      }
   }

   /**
    * Equal when all six fields match pairwise, with two nulls counting as equal.
    */
   @Override public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ApiMomentOpRecord) {
            ApiMomentOpRecord record = (ApiMomentOpRecord)other;
            return Intrinsics.areEqual(this.user, record.user) && Intrinsics.areEqual(this.momentId, record.momentId) && Intrinsics.areEqual(this.momentMedia, record.momentMedia) && Intrinsics.areEqual(this.typeId, record.typeId) && Intrinsics.areEqual(this.typeInfo, record.typeInfo) && Intrinsics.areEqual(this.operationTime, record.operationTime);
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Folds the fields in declaration order as result = (result + next) * 31, with a null field
    * adding 0 and the last field added without the final multiply. Example: with only
    * operationTime set, every earlier term is 0, so the hash equals operationTime.hashCode().
    */
   @Override public int hashCode() {
      int lastHash = 0;
      int hash;
      if (this.user != null) {
         hash = this.user.hashCode();
      } else {
         hash = 0;
      }

      int result = hash * 31;
      int nextHash;
      if (this.momentId != null) {
         nextHash = this.momentId.hashCode();
      } else {
         nextHash = 0;
      }

      result = (result + nextHash) * 31;
      if (this.momentMedia != null) {
         hash = this.momentMedia.hashCode();
      } else {
         hash = 0;
      }

      result = (result + hash) * 31;
      if (this.typeId != null) {
         nextHash = this.typeId.hashCode();
      } else {
         nextHash = 0;
      }

      result = (result + nextHash) * 31;
      if (this.typeInfo != null) {
         nextHash = this.typeInfo.hashCode();
      } else {
         nextHash = 0;
      }

      result = (result + nextHash) * 31;
      if (this.operationTime != null) {
         lastHash = this.operationTime.hashCode();
      }

      return result + lastHash;
   }

   @Override public String toString() {
      return "ApiMomentOpRecord(user=" + this.user + ", momentId=" + this.momentId + ", momentMedia=" + this.momentMedia + ", typeId=" + this.typeId + ", typeInfo=" + this.typeInfo + ", operationTime=" + this.operationTime + ")";
   }

   /**
    * Reads the user's five fields and the media name only when those objects exist, then
    * substitutes an empty string for every null, so the result holds no null strings. Example:
    * typeId 2 gives SPREAD, while null, 1 or 3 give LIKE.
    */
   public final MomentOpRecord toUiMomentOpRecord() {
      String mediaName = null;
      String accountCode = null;
      UserProfile user = this.user;
      String userName;
      String avatar;
      String nickName;
      String certifyIcon;
      if (user != null) {
         accountCode = user.getAccountCode();
         userName = user.getUserName();
         avatar = user.getAvatar();
         nickName = user.getNickName();
         certifyIcon = user.getCertifyIcon();
      } else {
         certifyIcon = null;
         userName = null;
         avatar = null;
         nickName = null;
      }

      ImageInfo media = this.momentMedia;
      if (media != null) {
         mediaName = media.getName();
      }

      String momentId = this.momentId;
      Integer typeId = this.typeId;
      // Anything other than the SPREAD value counts as a like.
      ApiMomentOpRecord.OpType type = typeId == null || typeId.intValue() != ApiMomentOpRecord.OpType.SPREAD.getValue() ? ApiMomentOpRecord.OpType.LIKE : ApiMomentOpRecord.OpType.SPREAD;
      String typeInfo = this.typeInfo;
      String operationTime = this.operationTime;

      // Arguments are positional, so this order must keep matching MomentOpRecord's constructor;
      // nickName is passed before avatar here.
      return new MomentOpRecord(
         accountCode != null ? accountCode : "",
         userName != null ? userName : "",
         nickName != null ? nickName : "",
         avatar != null ? avatar : "",
         certifyIcon != null ? certifyIcon : "",
         momentId != null ? momentId : "",
         mediaName != null ? mediaName : "",
         type,
         typeInfo != null ? typeInfo : "",
         operationTime != null ? operationTime : "");
   }
}
