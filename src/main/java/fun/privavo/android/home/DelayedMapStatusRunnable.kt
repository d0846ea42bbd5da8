package `fun`.privavo.android.home

import com.baidu.mapapi.map.BaiduMap
import `fun`.privavo.android.GeoLocation
import io.reactivex.rxkotlin.addTo

internal class DelayedMapStatusRunnable(
    private val map: BaiduMap,
    private val handler: MapStatusZoomHandler,
    private val location: GeoLocation
) : Runnable {

    override fun run() {
        map.mapStatus?.let {
            // Nothing is requested when the map has no status or the view model is null. A
            // returned disposable is added to compositeDisposable.
            handler.fragment.viewModel?.requestMapAreaIfMoved(it, null)?.let { disposable ->
                disposable.addTo(handler.fragment.compositeDisposable)
            }
        }
    }
}
