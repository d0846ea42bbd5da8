/*
 * Shows an array of MediaBucket in a spinner. The closed view and the drop-down rows each inflate
 * their own layout and fill it with the bucket's display name and item count. Each newly inflated
 * row stores a holder with its two TextViews in the view's tag. A recycled view then skips
 * findViewById, as long as it is cast back to the holder type its own method stored.
 */
package `fun`.privavo.android.vincent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import `fun`.privavo.android.R

/**
 * Resource id 0 is never used, because both view methods are overridden and inflate their own
 * layouts.
 */
class MediaBucketAdapter(context: Context, mediaBuckets: Array<MediaBucket>) :
    ArrayAdapter<MediaBucket>(context, 0, mediaBuckets) {

    /**
     * Fetched once in init and shared by getView and getDropDownView.
     */
    private val inflater: LayoutInflater

    inner class ViewHolderDropDown(itemView: View) {
        val bucketNameView: TextView = itemView.findViewById(R.id.bucket_name_tv)
        val mediaCountView: TextView = itemView.findViewById(R.id.media_count_tv)

    }

    inner class ViewHolderSimple(itemView: View) {
        val bucketNameView: TextView = itemView.findViewById(R.id.bucket_name_tv)
        val mediaCountView: TextView = itemView.findViewById(R.id.media_count_tv)

    }

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Inflates with attachToRoot false because the spinner adds the row to its parent itself.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolderDropDown
        if (convertView == null) {
            view = inflater.inflate(R.layout.spinner_dropdown_bucket_item, parent, false)
            holder = ViewHolderDropDown(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolderDropDown
        }

        val bucket = getItem(position)
        holder.bucketNameView.text = bucket.displayName
        // Shows the size of the bucket's list, so a bucket with 12 images reads "12".
        holder.mediaCountView.text = bucket.itemList.size.toString()

        return view
    }

    /**
     * Builds the collapsed spinner view for the selected bucket, using the simple layout and its
     * own holder type.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolderSimple

        if (convertView == null) {
            view = inflater.inflate(R.layout.spinner_simple_bucket_item, parent, false)
            holder = ViewHolderSimple(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolderSimple
        }

        val bucket = getItem(position)
        holder.bucketNameView.text = getItem(position).displayName
        holder.mediaCountView.text = bucket.itemList.size.toString()

        return view
    }


}
