package `fun`.privavo.android.api

import io.reactivex.Single

/** io → main thread, unwraps ApiResBody (see ApiResponses). */
fun <T> Single<ApiResBody<T>>.applySchedulers(): Single<T> = ApiResponses.apiResponseCommonProcessing(this)

fun <T> Single<ApiResBody<T>>.withUnwrap(): Single<T> = ApiResponses.apiResponseCommonProcessing(this)
