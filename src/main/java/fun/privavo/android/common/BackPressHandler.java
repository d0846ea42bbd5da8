/*
 * Contract that lets a component report, as a boolean, whether it handles a back press.
 */
package fun.privavo.android.common;

public interface BackPressHandler {
    /**
     * 处理Fragment在返回键的逻辑
     */
    boolean handleBackPress();
}
