/*
 * Maps a Unit to a zoom animation. It writes a level-16 zoom update into the reference and
 * animates the map with it over 600 ms. Returns null when the map view has no map.
 */
package `fun`.privavo.android.home

import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import `fun`.privavo.android.R
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

internal class ZoomAnimateFunction(
    private val statusRef: Ref.ObjectRef<MapStatusUpdate>,
    private val fragment: MomentMapFragment,
    private val latLng: LatLng
) : Function<Unit, Unit?> {

    override fun apply(it: Unit): Unit? = zoomToLocation(it)

    fun zoomToLocation(it: Unit): Unit? {
        // Written before the map lookup, so anything reading the reference afterwards sees this
        // zoom update even when null is returned.
        statusRef.element = MapStatusUpdateFactory.zoomTo(16f)
        val map = fragment.binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv).map ?: return null
        map.animateMapStatus(statusRef.element, 600)
        return Unit
    }
}
