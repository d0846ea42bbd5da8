package fun.privavo.android;

import androidx.lifecycle.MediatorLiveData;

// Filled through MapUtils.nonNull, which only forwards non-null values.
public final class NonNullLiveData<T> extends MediatorLiveData<T> {
}
