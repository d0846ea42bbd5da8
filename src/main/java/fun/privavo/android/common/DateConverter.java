/*
 * Converts between nullable epoch-millisecond Long values and Date, mapping null to null in both
 * directions.
 */
package fun.privavo.android.common;

import java.util.Date;

public final class DateConverter {
    public final Date toDate(Long timestamp) {
        return (timestamp != null) ? new Date(timestamp) : null;
    }

    public final Long toTimestamp(Date date) {
        return (date != null) ? date.getTime() : null;
    }
}
