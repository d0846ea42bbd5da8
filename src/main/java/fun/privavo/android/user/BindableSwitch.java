/*
 * Holds one boolean flag and calls notifyChange(58) only when a setter call actually changes the
 * value.
 */
package fun.privavo.android.user;

public final class BindableSwitch extends UserModel {
    private boolean enabled;

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        if (value != this.enabled) {
            this.enabled = value;
            // 通知属性 58 已变化
            this.notifyChange(58);
        }
    }
}
