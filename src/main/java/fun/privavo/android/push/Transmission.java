/*
 * Models the JSON payload of a Getui transparent message, which GeTuiIntentService decodes with
 * Gson. The annotated names are the wire keys, and every field may be null. Only noticeType and
 * fromAccountCode have getters, and NoticeType supplies the codes the service compares noticeType
 * against; equals and hashCode cover all seven fields.
 */
package fun.privavo.android.push;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Transmission {
   @SerializedName(
      value = "notice_type"
   )
   private Integer noticeType;
   @SerializedName(
      value = "target_cid"
   )
   private String targetCid;
   @SerializedName(
      value = "target_account_code"
   )
   private String targetAccountCode;
   @SerializedName(
      value = "from_account_code"
   )
   private String fromAccountCode;
   @SerializedName(
      value = "jump_type"
   )
   private Integer jumpType;
   @SerializedName(
      value = "jump_object_code"
   )
   private String jumpObjectCode;
   @SerializedName(
      value = "content"
   )
   private String content;

   public final Integer getNoticeType() {
      return this.noticeType;
   }

   public final String getFromAccountCode() {
      return this.fromAccountCode;
   }

   @Override
   public boolean equals(Object other) {
      // The same reference is equal at once. Otherwise equality needs another Transmission whose
      // seven fields all match, with two nulls counting as a match.
      if (this != other) {
         if (other instanceof Transmission) {
            Transmission that = (Transmission)other;
            if (Intrinsics.areEqual(this.noticeType, that.noticeType) && Intrinsics.areEqual(this.targetCid, that.targetCid) && Intrinsics.areEqual(this.targetAccountCode, that.targetAccountCode) && Intrinsics.areEqual(this.fromAccountCode, that.fromAccountCode) && Intrinsics.areEqual(this.jumpType, that.jumpType) && Intrinsics.areEqual(this.jumpObjectCode, that.jumpObjectCode) && Intrinsics.areEqual(this.content, that.content)) {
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
      Integer number = this.noticeType;
      int contentHash = 0;
      // Each field's hash, 0 for null, is added and the sum multiplied by 31 before the next
      // field, with content added last unmultiplied. Example: noticeType 4 and all else null gives
      // 4 × 31^6 = 3,550,014,724, which wraps in int to -744,952,572.
      int typeHash = (number != null ? number.hashCode() : 0) * 31;
      String text = this.targetCid;
      int cidHash = (typeHash + (text != null ? text.hashCode() : 0)) * 31;
      text = this.targetAccountCode;
      int accumulated = (cidHash + (text != null ? text.hashCode() : 0)) * 31;
      text = this.fromAccountCode;
      int fromHash = (accumulated + (text != null ? text.hashCode() : 0)) * 31;
      number = this.jumpType;
      accumulated = (fromHash + (number != null ? number.hashCode() : 0)) * 31;
      text = this.jumpObjectCode;
      int jumpObjectHash = (accumulated + (text != null ? text.hashCode() : 0)) * 31;
      text = this.content;
      if (text != null) {
         contentHash = text.hashCode();
      }

      return jumpObjectHash + contentHash;
   }

   @Override
   public String toString() {
      // The labels here differ from both the field names and the JSON keys, so log lines cannot be
      // searched by the wire key.
      return "Transmission(type=" + this.noticeType + ", targetUserCid=" + this.targetCid + ", targetUserId=" + this.targetAccountCode + ", sourceUserId=" + this.fromAccountCode + ", jumpTypeId=" + this.jumpType + ", jumpWithId=" + this.jumpObjectCode + ", content=" + this.content + ")";
   }

   /**
    * Codes 1 to 4 are the values notice_type carries, and each name's code is fixed by its
    * constructor argument.
    */
   public static enum NoticeType {
      COMMENT(1),
      S_LIKE(2),
      F_REQ(3),
      CHAT(4);

      private int code;

      public final int getCode() {
         return this.code;
      }

      private NoticeType(int code) {
         this.code = code;
      }
   }
}
