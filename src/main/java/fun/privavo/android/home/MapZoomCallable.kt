/*
 * Plays on the explore map whatever MapStatusUpdate the shared Ref holds, animated over 550 ms.
 */
package `fun`.privavo.android.home

import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import `fun`.privavo.android.R
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

internal class MapZoomCallable(private val statusUpdate: Ref.ObjectRef<MapStatusUpdate>, private val host: MapExploreFragment, private val latLng: LatLng) : Callable<Unit?> {
    override fun call(): Unit? = animateToPosition()

    private fun animateToPosition(): Unit? {
        return with(host.binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv)) {
            // element is read only when call runs, so the update must be stored in the Ref before
            // that. The result is null when the map is not available.
            map?.animateMapStatus(statusUpdate.element, 550)
        }
    }
}
