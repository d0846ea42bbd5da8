/*
 * Turns a Single of ApiResBody into a Single of its payload via ApiResponses' processing.
 */
package `fun`.privavo.android.network

import `fun`.privavo.android.api.ApiResBody
import `fun`.privavo.android.api.ApiResponses
import io.reactivex.Single

fun <T> Single<ApiResBody<T>>.unwrap(): Single<T> = ApiResponses.apiResponseCommonProcessing(this)
