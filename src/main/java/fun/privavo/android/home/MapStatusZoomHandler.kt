/*
 * Zooms the fragment's map to the location at level 16. After 350 ms it posts a
 * DelayedMapStatusRunnable, which passes the map's current status to requestMapAreaIfMoved.
 * Handler() binds to the calling thread's looper, so zoomToStatus must run on a looper thread.
 */
package `fun`.privavo.android.home

import android.os.Handler
import com.baidu.mapapi.map.TextureMapView
import `fun`.privavo.android.GeoLocation
import `fun`.privavo.android.R

internal class MapStatusZoomHandler(val fragment: MomentMapFragment) : (GeoLocation) -> Unit {

    override fun invoke(location: GeoLocation) {
        zoomToStatus(location)
    }

    fun zoomToStatus(location: GeoLocation) {
        val map = fragment.binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv)?.map ?: return
        map.animateMapStatus(fragment.buildMapStatusUpdate(location, 16f))
        Handler().postDelayed(DelayedMapStatusRunnable(map, this, location), 350)
    }
}
