/*
 * Names five activity kinds, each carrying a fixed int code from getValue; UNKNOWN is -1.
 */
package fun.privavo.android.home.land;

public enum ActivityType {
  HOTPOINT(1),
  SCHOOL(2),
  XSPACE(3),
  CITY(4),
  UNKNOWN(-1);

  private int value;

  public final int getValue() {
    return this.value;
  }

  private ActivityType(int value) {
    this.value = value;
  }
}
