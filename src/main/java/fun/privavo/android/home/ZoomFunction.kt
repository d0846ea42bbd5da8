/*
 * Zooms the explore map to level 16 over 600 ms and leaves that update in the shared Ref for
 * anyone else holding it.
 */
package `fun`.privavo.android.home

import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import io.reactivex.functions.Function
import `fun`.privavo.android.R
import kotlin.jvm.internal.Ref

internal class ZoomFunction(private val statusUpdate: Ref.ObjectRef<MapStatusUpdate>, private val host: MapExploreFragment, private val latLng: LatLng) : Function<Unit, Unit?> {
    override fun apply(t: Unit): Unit? = zoomAndAnimate(t)

    private fun zoomAndAnimate(it: Unit): Unit? {
        // This replaces whatever update the Ref held before. The Unit input is ignored.
        statusUpdate.element = MapStatusUpdateFactory.zoomTo(16.0f)
        return with(host.binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv)) {
            // The result is null when the map view has no map, and Unit otherwise.
            map?.animateMapStatus(statusUpdate.element, 600)
        }
    }
}
