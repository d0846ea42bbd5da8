/*
 * Animates the fragment's map over 550 ms to the status update held in the reference. The
 * reference is read when call runs, not when the object is built, so a later write to it changes
 * what is animated. Returns null when the map view yields no map.
 */
package `fun`.privavo.android.home

import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import `fun`.privavo.android.R
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

internal class MapAnimateCallable(
    private val statusRef: Ref.ObjectRef<MapStatusUpdate>,
    private val fragment: MomentMapFragment,
    private val latLng: LatLng
) : Callable<Unit?> {

    override fun call(): Unit? = animateToLocation()

    fun animateToLocation(): Unit? {
        val map = fragment.binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv).map ?: return null
        map.animateMapStatus(statusRef.element, 550)
        return Unit
    }
}
