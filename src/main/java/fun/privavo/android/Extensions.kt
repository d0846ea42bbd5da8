/*
 * Each function here forwards straight to a MapUtils helper, so Kotlin code can call it as an
 * extension on RxJava streams, LiveData, views and numbers; none keeps state.
 */
package `fun`.privavo.android

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlin.math.roundToInt

// Kotlin-callable forms of the helpers in MapUtils.

fun <T> Single<T>.easySubscribe(onSuccess: (T) -> Unit): Disposable = MapUtils.easySubscribe(this, onSuccess)

fun <T> Flowable<T>.easySubscribe(onSuccess: (T) -> Unit): Disposable = MapUtils.easySubscribe(this, onSuccess)

/** Values ignored, errors only logged. */
fun <T> Single<T>.subscribeWithDefaults(): Disposable = MapUtils.easySubscribe(this)

fun <T> LiveData<T>.nonNull(): NonNullLiveData<T> = MapUtils.nonNull(this)

fun <T> NonNullLiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) =
    MapUtils.observeNonNull(this, owner, observer)

fun View.throttledClicks(): Observable<Any> = MapUtils.throttledClicks(this)

/**
 * Makes the same call as throttledClicks, so both names give the same stream.
 */
fun View.rxClicks(): Observable<Any> = MapUtils.throttledClicks(this)

fun Int.dpToPx(): Float = MapUtils.dpToPxFloat(toFloat())

/**
 * Rounds to the nearest whole number with ties going up, so 2.5f becomes 3; NaN throws
 * IllegalArgumentException.
 */
fun Float.toPixelSize(): Int = roundToInt()
