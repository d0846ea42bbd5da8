/*
 * Holds one block-list entry as parsed by Gson. Each field accepts either its primary JSON key or
 * an alternate one; for example, account_code fills id and show_name fills userName. equals and
 * hashCode cover all five fields, and the fragment relies on equals to drop an entry locally after
 * a successful removal.
 */
package fun.privavo.android.user.setting;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BlackListModel {
   @SerializedName(
      value = "mId",
      alternate = {"account_code"}
   )
   private String id;
   @SerializedName(
      value = "userName",
      alternate = {"show_name"}
   )
   private String userName;
   @SerializedName(
      value = "mAvatar",
      alternate = {"avatar"}
   )
   private String mAvatar;
   /**
    * certifyState and friendState are only stored, compared and printed; no getter exposes them.
    */
   @SerializedName(
      value = "kind",
      alternate = {"certify_state"}
   )
   private int certifyState;
   @SerializedName(
      value = "friendState",
      alternate = {"is_friend"}
   )
   private int friendState;

   public final String getId() {
      return this.id;
   }

   public final String getUserName() {
      return this.userName;
   }

   public final String getAvatar() {
      return this.mAvatar;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BlackListModel) {
            BlackListModel model = (BlackListModel)other;
            if (Intrinsics.areEqual(this.id, model.id) && Intrinsics.areEqual(this.userName, model.userName) && Intrinsics.areEqual(this.mAvatar, model.mAvatar) && this.certifyState == model.certifyState && this.friendState == model.friendState) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public String toString() {
      return "BlackListModel(mId=" + this.id + ", userName=" + this.userName + ", mAvatar=" + this.mAvatar + ", certifyState=" + this.certifyState + ", friendState=" + this.friendState + ")";
   }

   @Override
   public int hashCode() {
      // Folds the five field hashes together with multiplier 31, with null strings contributing 0,
      // so entries that are equal always hash the same.
      String idValue = this.id;
      int result = (idValue != null ? idValue.hashCode() : 0) * 31;
      String text = this.userName;
      int combined = (result + (text != null ? text.hashCode() : 0)) * 31;
      text = this.mAvatar;
      return ((combined + (text != null ? text.hashCode() : 0)) * 31 + Integer.hashCode(this.certifyState)) * 31 + Integer.hashCode(this.friendState);
   }
}
