/*
 * Hosts the picker's camera, gallery and captured-preview fragments in android.R.id.content and
 * switches them as an activity-scoped MediaPickerViewModel changes. On first creation the camera
 * and gallery are added behind permission checks. The gallery is hidden or brought back as
 * cameraEnabled changes, and the preview is added or removed as selectedItem changes. When
 * storageEnabled becomes true the activity finishes with the selected items as its result. The add
 * methods marked with NeedsPermission are reached through the MediaPickerActivityPermissionsKt
 * helpers, which rely on onRequestPermissionsResult being forwarded to them.
 */
package `fun`.privavo.android.vincent

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import `fun`.privavo.android.R
import `fun`.privavo.android.common.BaseActivity
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

/*
 * 便于管理:
 * MediaPickerActivity 作为 fragment 子组件的容器 !!
 *
 * Only open this Activity for result !
 */
@RuntimePermissions
class MediaPickerActivity : BaseActivity() {

    private lateinit var sharedViewModel: MediaPickerViewModel

    /**
     * Fragment tags let each fragment be found again, including after the activity is recreated.
     */
    private val cameraTag: String = "camera"

    private val galleryTag: String = "gallery"

    private val capturedTag: String = "captured"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //configure max media selection
        ViewModelProviders.of(this).get(GalleryViewModel::class.java).setMaxSelectCount(intent.getIntExtra("maxSelectable", 1))

        sharedViewModel = ViewModelProviders.of(this).get(MediaPickerViewModel::class.java)

        // Only false hides the gallery; true and null both go to restoreGalleryFragment.
        sharedViewModel.cameraEnabled.observe(this, Observer {
            if (it == false) {
                hideGalleryFragment()
            } else {
                restoreGalleryFragment()
            }
        })

        // A null selection removes the preview; any non-null item adds the preview only if it is
        // not already present.
        sharedViewModel.selectedItem.observe(this, Observer {
            if (it == null) {
                hideCapturedFragment()
            } else {
                showCapturedFragment()
            }
        })

        //返回结果并销毁 MediaPicker
        sharedViewModel.storageEnabled.observe(this, Observer {
            // Only true finishes the activity; false and null are ignored.
            if (it == true) {
                finishWithSelection()
            }
        })

        // The camera fragment is added before the gallery, so the gallery sits on top of it in
        // android.R.id.content.
        // Restored fragments are kept after recreation.
        if (savedInstanceState == null) {
            // Each helper adds its fragment at once if the permission is already held. Otherwise
            // it requests the permission, and the add happens from onRequestPermissionsResult.
            MediaPickerActivityPermissionsKt.addCameraFragmentWithPermissionCheck(this)
            MediaPickerActivityPermissionsKt.addGalleryFragmentWithPermissionCheck(this)
        }

    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun addCameraFragment() {
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CameraFragment(), cameraTag)
            .commit()
    }

    /**
     * Uses the same slide animations as hideGalleryFragment.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun addGalleryFragment() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_from_bottom_mat, R.anim.slide_out_back_bottom_mat, R.anim.slide_in_from_bottom_mat, R.anim.slide_out_back_bottom_mat)
            .add(android.R.id.content, GalleryFragment(), galleryTag)
            .commit()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding, a permission granted from the dialog would never lead to the
        // fragment being added.
        MediaPickerActivityPermissionsKt.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * The hide is put on the back stack, so popBackStack in restoreGalleryFragment, or the Back
     * key, shows the gallery again. The isVisible check stops a second hide from being stacked.
     */
    private fun hideGalleryFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(galleryTag)
        if (fragment != null && fragment.isVisible) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_bottom_mat, R.anim.slide_out_back_bottom_mat, R.anim.slide_in_from_bottom_mat, R.anim.slide_out_back_bottom_mat)
                .hide(fragment)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * A missing gallery means it was never added, so permission is requested again. A hidden one
     * is shown by popping the hide off the back stack, and a visible one is left alone.
     */
    private fun restoreGalleryFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(galleryTag)
        if (fragment == null) {
            MediaPickerActivityPermissionsKt.addGalleryFragmentWithPermissionCheck(this)
        } else if (fragment.isHidden) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Adding only when the tag is absent keeps repeated selections from stacking copies. No
     * back-stack entry is made, so Back does not undo the add.
     */
    private fun showCapturedFragment() {
        var fragment = supportFragmentManager.findFragmentByTag(capturedTag)
        if (fragment == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, CapturedFragment(), capturedTag)
                .commit()
        }
    }

    private fun hideCapturedFragment() {
        var fragment = supportFragmentManager.findFragmentByTag(capturedTag)
        // The remove is not on the back stack, so it cannot be undone with Back.
        if (fragment != null && fragment.isVisible) {
            supportFragmentManager.beginTransaction()
                .remove(fragment)
                .commit()
        }
    }

    /**
     * An empty selection gives RESULT_CANCELED with no data. Three selected items, for example,
     * give RESULT_OK with a "selectedMedia" list of three. The activity finishes in both cases.
     */
    private fun finishWithSelection() {
        if (sharedViewModel.mediaItems.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("selectedMedia", sharedViewModel.mediaItems as ArrayList<MediaItem>))
        }
        finish()
    }

}
