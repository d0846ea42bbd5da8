/*
 * Keeps one account's session data: an id, a token, a sign key, a last-login date and three flags.
 * All fields can be changed through setters, and equals and hashCode read all seven, so changing a
 * field after the object is put in a hash-based set or map changes its hash and it may no longer
 * be found there.
 */
package fun.privavo.android;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DbAccount {
   private String id;
   private String token;
   private String signKey;
   private boolean isLogin;
   private Date lastLogin;
   private boolean isValid;
   private boolean isUsing;

   public final String getId() {
      return this.id;
   }

   /**
    * This setter and the other two String setters throw on null through the Kotlin check, which
    * keeps id, token and signKey non-null.
    */
   public final void setId(String id) {
      Intrinsics.checkParameterIsNotNull(id, "<set-?>");
      this.id = id;
   }

   public final String getToken() {
      return this.token;
   }

   public final void setToken(String token) {
      Intrinsics.checkParameterIsNotNull(token, "<set-?>");
      this.token = token;
   }

   public final String getSignKey() {
      return this.signKey;
   }

   public final void setSignKey(String signKey) {
      Intrinsics.checkParameterIsNotNull(signKey, "<set-?>");
      this.signKey = signKey;
   }

   public final void setLogin(boolean isLogin) {
      this.isLogin = isLogin;
   }

   public final boolean isLogin() {
      return this.isLogin;
   }

   /**
    * lastLogin is the only nullable field; null is stored as given and hashes to 0.
    */
   public final void setLastLogin(Date lastLogin) {
      this.lastLogin = lastLogin;
   }

   public final Date getLastLogin() {
      return this.lastLogin;
   }

   public final void setValid(boolean isValid) {
      this.isValid = isValid;
   }

   public final boolean isValid() {
      return this.isValid;
   }

   public final void setUsing(boolean isUsing) {
      this.isUsing = isUsing;
   }

   public final boolean isUsing() {
      return this.isUsing;
   }

   /**
    * Throws on a null id, token or signKey; lastLogin may be null.
    */
   public DbAccount(String id, String token, String signKey, boolean isLogin, Date lastLogin, boolean isValid, boolean isUsing) {
      Intrinsics.checkParameterIsNotNull(id, "id");
      Intrinsics.checkParameterIsNotNull(token, "token");
      Intrinsics.checkParameterIsNotNull(signKey, "signKey");
      this.id = id;
      this.token = token;
      this.signKey = signKey;
      this.isLogin = isLogin;
      this.lastLogin = lastLogin;
      this.isValid = isValid;
      this.isUsing = isUsing;
   }

   /**
    * Defaults to three empty strings, all flags false and no lastLogin.
    */
   public DbAccount() {
      this("", "", "", false, (Date)null, false, false);
   }

   /**
    * Equal when all seven fields match; Dates compare through Date.equals, so two lastLogin values
    * must hold the same millisecond.
    */
   @Override public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof DbAccount) {
            DbAccount account = (DbAccount)other;
            return Intrinsics.areEqual(this.id, account.id) && Intrinsics.areEqual(this.token, account.token) && Intrinsics.areEqual(this.signKey, account.signKey) && this.isLogin == account.isLogin && Intrinsics.areEqual(this.lastLogin, account.lastLogin) && this.isValid == account.isValid && this.isUsing == account.isUsing;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Combines the seven fields in declaration order as (result + next) * 31, with null as 0 and
    * each flag as 1 or 0. Because isUsing is added last without a multiply, two accounts that
    * differ only in isUsing have hashes 1 apart; isLogin is multiplied by 31 three more times, so
    * it shifts the hash by 29791.
    */
   @Override public int hashCode() {
      int hash;
      if (this.id != null) {
         hash = this.id.hashCode();
      } else {
         hash = 0;
      }

      int result = hash * 31;
      int nextHash;
      if (this.token != null) {
         nextHash = this.token.hashCode();
      } else {
         nextHash = 0;
      }

      result = (result + nextHash) * 31;
      if (this.signKey != null) {
         hash = this.signKey.hashCode();
      } else {
         hash = 0;
      }

      result = (result + hash) * 31;
      int loginHash = this.isLogin ? 1 : 0;
      if (loginHash != 0) {
         loginHash = 1;
      }

      result = (result + loginHash) * 31;
      if (this.lastLogin != null) {
         hash = this.lastLogin.hashCode();
      } else {
         hash = 0;
      }

      result = (result + hash) * 31;
      int validHash = this.isValid ? 1 : 0;
      if (validHash != 0) {
         validHash = 1;
      }

      result = (result + validHash) * 31;
      int usingHash = this.isUsing ? 1 : 0;
      if (usingHash != 0) {
         usingHash = 1;
      }

      return result + usingHash;
   }

   @Override public String toString() {
      return "DbAccount(id=" + this.id + ", token=" + this.token + ", signKey=" + this.signKey + ", isLogin=" + this.isLogin + ", lastLogin=" + this.lastLogin + ", isValid=" + this.isValid + ", isUsing=" + this.isUsing + ")";
   }
}
