/*
 * unwrapBody and wrap both hand a Single of API bodies to ApiResponses' common processing.
 */
package `fun`.privavo.android.net

import `fun`.privavo.android.api.ApiResBody
import `fun`.privavo.android.api.ApiResponses
import io.reactivex.Single

fun <T> Single<ApiResBody<T>>.unwrapBody(): Single<T> = ApiResponses.apiResponseCommonProcessing(this)

fun <T> Single<ApiResBody<T>>.wrap(): Single<T> = ApiResponses.apiResponseCommonProcessing(this)
