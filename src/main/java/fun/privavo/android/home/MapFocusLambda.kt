/*
 * Moves the explore fragment's map to a location at zoom 16, then reloads content for whatever map
 * state results.
 */
package `fun`.privavo.android.home

import android.os.Handler
import com.baidu.mapapi.map.TextureMapView
import io.reactivex.rxkotlin.addTo
import `fun`.privavo.android.GeoLocation
import `fun`.privavo.android.R

internal class MapFocusLambda(private val host: MapExploreFragment) : (GeoLocation) -> Unit {
    override fun invoke(point: GeoLocation) = point.iterate()

    private fun GeoLocation.iterate() {
        // Does nothing when the map view is missing from the layout or its map is not yet
        // available.
        host.binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv)?.let {
            it.map?.let { map ->
                val update = host.createMapStatusUpdate(
                    this@iterate,
                    16.0f
                )
                map.animateMapStatus(update)
                // 推迟0.35秒后更新
                Handler().postDelayed({
                    map.mapStatus?.let {
                        host.mMapExploreViewModel.loadOnMapChange(it, null)?.addTo(host.compositeDisposable)
                    }
                }, 350L)
            }
        }
    }
}
