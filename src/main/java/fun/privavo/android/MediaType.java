/*
 * Media kinds with the numeric codes 0, 1 and 2, read through getValue.
 */
package fun.privavo.android;

public enum MediaType {
   NONE(0),
   IMAGE(1),
   VIDEO(2);

   private int value;

   public final int getValue() {
      return this.value;
   }

   private MediaType(int value) {
      this.value = value;
   }
}
