/*
 * Maps each enum constant's ordinal to a 1-based case number, so switch statements can branch on
 * the location center mode or the upload state. Constants not listed stay 0.
 */
package fun.privavo.android.home;

import fun.privavo.android.moment.creation.MomentPublisher;

/***
 * Ordinal lookup tables for switches on the location mode and the upload state.
 */
public final class StateSwitchMap {
    /**
     * Created by its own initializer. Static initializers run in text order, so the array exists
     * before the static block fills it.
     */
    public static final int[] LOCATION_MODE = new int[MainViewModel.LocationCenterMode.values().length];
    public static final int[] UPLOAD_STATE;
    public static final int[] LOCATION_MODE_2;
    public static final int[] UPLOAD_STATE_2;

    static {
        LOCATION_MODE[MainViewModel.LocationCenterMode.LOCATION_CENTER.ordinal()] = 1;
        LOCATION_MODE[MainViewModel.LocationCenterMode.LOCATION_NO_CENTER.ordinal()] = 2;
        UPLOAD_STATE = new int[MomentPublisher.UploadState.values().length];
        UPLOAD_STATE[MomentPublisher.UploadState.UPLOAD_ISSUE.ordinal()] = 1;
        UPLOAD_STATE[MomentPublisher.UploadState.SUCCESS_DONE.ordinal()] = 2;
        UPLOAD_STATE[MomentPublisher.UploadState.FAILURE_PEND.ordinal()] = 3;
        LOCATION_MODE_2 = new int[MainViewModel.LocationCenterMode.values().length];
        LOCATION_MODE_2[MainViewModel.LocationCenterMode.LOCATION_CENTER.ordinal()] = 1;
        LOCATION_MODE_2[MainViewModel.LocationCenterMode.LOCATION_NO_CENTER.ordinal()] = 2;
        // The second upload table uses a different order and covers IDLE_WAITING instead of
        // SUCCESS_DONE, which maps to 0 here.
        UPLOAD_STATE_2 = new int[MomentPublisher.UploadState.values().length];
        UPLOAD_STATE_2[MomentPublisher.UploadState.FAILURE_PEND.ordinal()] = 1;
        UPLOAD_STATE_2[MomentPublisher.UploadState.UPLOAD_ISSUE.ordinal()] = 2;
        UPLOAD_STATE_2[MomentPublisher.UploadState.IDLE_WAITING.ordinal()] = 3;
    }
}
