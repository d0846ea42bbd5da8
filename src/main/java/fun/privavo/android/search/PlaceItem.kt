package `fun`.privavo.android.search

import `fun`.privavo.android.UiMoment

/**
 * A popular place in the explore list. moments and coverUrls have six slots (null = empty) that
 * ApiRecPlace.toPlaceItem replaces in place.
 */
class PlaceItem : ExploreItemBase() {
    var placeCode = 0L
    var placeLon = ""
    var placeLat = ""
    var placeName = ""
    var recType = 0
    var hotNum = ""
    val moments: MutableList<UiMoment?> = MutableList(6) { null }
    val coverUrls: MutableList<String?> = MutableList(6) { null }

    val title get() = placeName
    val footer get() = hotNum
    val imageUrls get() = coverUrls

    // Query handed to MomentFragment.listBlogsByLocation: keyword = lon, lastQuery = lat,
    // timestamp = object_code, page = type.
    val keyword get() = placeLon
    val lastQuery get() = placeLat
    val timestamp get() = placeCode
    val page get() = recType
}
