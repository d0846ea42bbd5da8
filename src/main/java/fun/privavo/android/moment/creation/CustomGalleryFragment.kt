/*
 * Shows the device's media albums as a three-column grid, with a popup list for switching album,
 * backed by a GalleryViewModel shared with the host activity. After storage permission is
 * requested in onViewCreated, each non-empty value from the ViewModel's albums stream builds the
 * album popup and a new grid adapter. Picking an album updates the ViewModel's selection and diffs
 * the grid to that album's items off the main thread. Check-mark taps go to the ViewModel's
 * toggleSelection, thumbnail taps open a full-screen viewer, and the back and done buttons report
 * to the host through CreationPresenter. Rx subscriptions are collected in the inherited
 * compositeDisposable.
 */
package `fun`.privavo.android.moment.creation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import `fun`.privavo.android.R
import `fun`.privavo.android.common.BaseFragment
import `fun`.privavo.android.databinding.MomentMediaBinding
import `fun`.privavo.android.easySubscribe
import `fun`.privavo.android.media.image.browse.ImageBrowseActivity
import `fun`.privavo.android.nonNull
import `fun`.privavo.android.observeNonNull
import `fun`.privavo.android.throttledClicks
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.monet_frag_custom_gallery.*
import kotlinx.android.synthetic.main.monet_frag_custom_gallery.view.*
import kotlinx.android.synthetic.main.monet_gallery_dropdown_item_album.view.*
import kotlinx.android.synthetic.main.monet_gallery_grid_vision_item.view.*

class CustomGalleryFragment : BaseFragment() {

  private lateinit var mGalleryViewModel: GalleryViewModel
  private lateinit var mGalleryItemAdapter: GalleryItemAdapter

  private lateinit var mAlbumsPopupWindow: ListPopupWindow

  private var pickListener: CreationPresenter? = null

  // The ViewModel is scoped to the host activity, so album and selection state are shared with it.
  // pickListener stays null if the activity is not a CreationPresenter, and then the back and done
  // buttons do nothing.
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activity?.let {
      pickListener = it as? CreationPresenter
      mGalleryViewModel = ViewModelProviders.of(it).get(GalleryViewModel::class.java)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The popup is sized from the window height H: H tall, H/2 wide and offset by H/4. For
    // example, H = 1920 gives a 960-wide list shifted by 480.
    mAlbumsPopupWindow = ListPopupWindow(inflater.context).apply {
      height = windowSize.height
      width = windowSize.height / 2
      setContentWidth(windowSize.height / 2)
      horizontalOffset = windowSize.height / 4
    }

    val rootView = inflater.inflate(R.layout.monet_frag_custom_gallery, container, false)

    // Both button subscriptions go into compositeDisposable, so they are disposed along with the
    // fragment's other subscriptions.
    rootView.up_back_ac_ib
        .throttledClicks()
        .subscribe {
          pickListener?.cancelPick()
        }
        .addTo(compositeDisposable)

    rootView.done_pick_ac_ib
        .throttledClicks()
        .subscribe {
          pickListener?.finishGalleryPick()
        }
        .addTo(compositeDisposable)

    return rootView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    mGalleryViewModel
        .albums
        .nonNull()
        .observeNonNull(this) {
          // The loading bar is hidden on every emission, including an empty album list, which
          // leaves no spinner and no grid.
          repository_loading_cl_pb.hide()
          if (!it.isNullOrEmpty()) {
            initAlbumPopup(it.toTypedArray())
            initItemGrid(mGalleryViewModel.currentAlbumItems)
          }
        }

    mGalleryViewModel
        .toast
        .nonNull()
        .observeNonNull(this) {
          val context = context ?: return@observeNonNull
          if (!it.isNullOrBlank()) {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
          }
        }

    GalleryPermissionsKt.requestStoragePermission(this)
  }

  // Does nothing while detached from an activity; the load's subscription is tied to this
  // fragment's compositeDisposable.
  fun loadAlbums() {
    activity?.let {
      mGalleryViewModel.loadAlbums(it.contentResolver, compositeDisposable)
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    GalleryPermissionsKt.handleStoragePermissionResult(this, requestCode, grantResults)
  }

  private fun initAlbumPopup(galleryAlbums: Array<Album>) {
    mAlbumsPopupWindow.apply {
      isModal = true
      anchorView = h_divider_and_for_anchor
      // With no context the popup gets no adapter and shows no rows.
      context?.let {
        setAdapter(GalleryAlbumAdapter(it, galleryAlbums))
      }
      // The selection is written to the ViewModel first, so currentAlbum and currentAlbumItems
      // read right after it already describe the chosen row.
      setOnItemClickListener { parent, view, position, id ->
        mGalleryViewModel.setSelectedIndex(position)
        gallery_album_name_ac_tv.text = mGalleryViewModel.currentAlbum.name
        mGalleryItemAdapter.loadItems(mGalleryViewModel.currentAlbumItems)
        mAlbumsPopupWindow.dismiss()
      }
    }

    gallery_album_name_ac_tv.text = mGalleryViewModel.currentAlbum.name
    gallery_album_name_ac_tv
        .throttledClicks()
        .subscribe {
          mAlbumsPopupWindow.show()
        }
        .addTo(compositeDisposable)
  }

  private fun initItemGrid(albumItems: List<GalleryItem>) {
    // The span count of 3 must match the measuredWidth / 3 cell width used in onCreateViewHolder.
    gallery_item_grid_rv.layoutManager = GridLayoutManager(context, 3)
    mGalleryItemAdapter = GalleryItemAdapter(
        galleryItems = albumItems,
        onItemPickListener = mGalleryViewModel::toggleSelection,
        onItemClickListen = this::browseFullScreenImage
    )
    gallery_item_grid_rv.adapter = mGalleryItemAdapter
  }

  private fun browseFullScreenImage(adapterPosition: Int) {
    activity?.let { activity ->
      val uriStr = "file://${mGalleryViewModel.getItem(adapterPosition).localVision.path}"
      val imageFilePaths = arrayListOf(uriStr)
      val intent = Intent()
      intent.putStringArrayListExtra("img_zoomable_paths", imageFilePaths)
      intent.setClass(activity, ImageBrowseActivity::class.java)
      activity.startActivity(intent)
    }
  }

  inner class GalleryItemAdapter(
      private var galleryItems: List<GalleryItem>,
      private var onItemPickListener: (Int) -> Unit,
      private var onItemClickListen: (Int) -> Unit
  ) :
      RecyclerView.Adapter<GalleryItemAdapter.GalleryItemViewHolder>() {

    /**
     * A value of -1 means not yet computed. Both sizes are set on the first onCreateViewHolder
     * call and then kept for the adapter's lifetime.
     */
    private var itemWidth = -1
    private var itemHeight = -1

    inner class GalleryItemViewHolder(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
      fun bind(galleryItem: GalleryItem) {
        // 37 is the data-binding variable id of the gallery item
        binding
            .setVariable(37, galleryItem)
        binding
            .executePendingBindings()
      }

      /**
       * This runs on every bind and replaces the click listeners on the recycled views.
       */
      fun bindClickListeners() {
        itemView
            .check_mark_ac_ctv
            .setOnClickListener {
              // adapterPosition is read when the click happens, so an item moved by a diff reports
              // where it is now.
              onItemPickListener(adapterPosition)
            }
        itemView
            .thumbnail_sdv
            .throttledClicks()
            .subscribe {
              onItemClickListen(adapterPosition)
            }
        // Returning false leaves the long press unconsumed.
        itemView
            .setOnLongClickListener(NoOpLongClickListener)
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryItemViewHolder {
      val binding = DataBindingUtil.inflate<MomentMediaBinding>(
          LayoutInflater.from(parent.context),
          R.layout.monet_gallery_grid_vision_item,
          parent,
          false
      )

      // For example, a RecyclerView measured at 1080 gives square cells of 360 and an itemHeight
      // of 180.
      if (itemWidth == -1) {
        itemWidth = parent.measuredWidth / 3
      }

      binding.root.layoutParams.width = itemWidth
      binding.root.layoutParams.height = itemWidth

      if (itemHeight == -1) {
        itemHeight = itemWidth / 2
      }

      return GalleryItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GalleryItemViewHolder, position: Int) {
      val galleryItem = galleryItems[position]
      galleryItem.order = itemHeight
      galleryItem.position = itemHeight
      holder.bind(galleryItem)
      holder.bindClickListeners()
    }

    override fun getItemCount(): Int = galleryItems.size

    fun loadItems(galleryItems: List<GalleryItem>) {
      // The diff compares the list held when this is called with the incoming one, with move
      // detection on, on an IO thread.
      val disposable = Single
          .fromCallable {
            DiffUtil.calculateDiff(GalleryItemDiffCallback(this.galleryItems, galleryItems), true)
          }
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .easySubscribe {
            // The list is swapped and updates are dispatched together on the main thread, so
            // getItemCount already matches the diff when the adapter is notified.
            this.galleryItems = galleryItems
            it.dispatchUpdatesTo(this)
          }
      compositeDisposable.add(disposable)
    }

    inner class GalleryItemDiffCallback(
        private val old: List<GalleryItem>,
        private val new: List<GalleryItem>
    ) : DiffUtil.Callback() {

      override fun getOldListSize(): Int {
        return old.size
      }

      override fun getNewListSize(): Int {
        return new.size
      }

      /**
       * Items are the same when their local file paths are equal.
       */
      override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = old[oldItemPosition]
        val newItem = new[newItemPosition]
        return oldItem.localVision.path == newItem.localVision.path
      }

      /**
       * Contents differ only when the value held in orderObservable differs, which makes the grid
       * rebind that cell.
       */
      override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = old[oldItemPosition]
        val newItem = new[newItemPosition]
        return oldItem.orderObservable.get() == newItem.orderObservable.get()
      }

    }
  }

  // Resource id 0 is never inflated, because both getView and getDropDownView are overridden to
  // inflate the album row layout.
  class GalleryAlbumAdapter(context: Context, galleryAlbums: Array<Album>) :
      ArrayAdapter<Album>(context, 0, galleryAlbums) {

    inner class ViewHolder(itemView: View) {
      val albumNameView: TextView = itemView.album_name_ac_tv
      val itemCountView: TextView = itemView.item_count_ac_tv
    }

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
      val rootView: View
      val viewHolder: ViewHolder
      // A fresh row stores its ViewHolder in its tag, and a recycled row gets it back from the tag
      // to skip the view lookups.
      if (convertView == null) {
        rootView = inflater.inflate(R.layout.monet_gallery_dropdown_item_album, parent, false)
        viewHolder = ViewHolder(rootView)
        rootView.tag = viewHolder
      } else {
        rootView = convertView
        viewHolder = rootView.tag as ViewHolder
      }

      // If getItem returns null, a recycled row keeps its previous album's text.
      getItem(position)?.let {
        viewHolder.albumNameView.text = it.name
        // Shows the number of items in the album.
        viewHolder.itemCountView.text = "${it.items.size}"
      }

      return rootView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
      return getDropDownView(position, convertView, parent)
    }
  }
}
