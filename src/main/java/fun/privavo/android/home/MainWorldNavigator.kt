package `fun`.privavo.android.home

import `fun`.privavo.android.user.UserType

/**
 * What the main world screen (MainWorldActivity) does for the map fragments it hosts: switching
 * between the moment map and the explore map, and opening the screens their buttons lead to.
 */
interface MainWorldNavigator {
    fun showMapMomentFragment()
    fun showMapExploreFragment()
    fun showFriendMomentFragment()
    fun openSelfProfile()
    fun openMessages()
    fun openPrivateLetter(userId: String)
    fun openUserBrowse(kind: UserType, userId: String)
    fun showBubbleGuide()
    fun openMomentCreate()
    fun showLocationStateFragment()
    fun showFadeFragment()
}
