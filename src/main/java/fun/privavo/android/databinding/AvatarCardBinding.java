/*
 * Abstract data-binding base for a user card layout. It holds an avatar view, three picture slots,
 * three text views and an icon view, plus the SearchUser view model that a concrete subclass reads
 * in its executeBindings. The views are final and set once by the subclass constructor, which
 * casts them from the array that mapBindings fills.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.search.SearchUser;

public abstract class AvatarCardBinding extends ViewDataBinding {

	/**
	 * The concrete subclass writes this field in setViewModel and reads it at bind time.
	 */
	protected SearchUser mViewModel;
	
	public final AvatarDraweeView avatar;
	public final TextView nickname;
	public final SimpleDraweeView picture1;
	public final SimpleDraweeView picture2;
	public final SimpleDraweeView picture3;
	public final TextView timeText;
	public final TextView tagText;
	public final ImageView tagIcon;

	/**
	 * localFieldCount tells ViewDataBinding how many observable registration slots the subclass
	 * may use. SearchResultBinding2 passes 0 because it observes nothing.
	 */
	protected AvatarCardBinding(Object bindingComponent, View root, int localFieldCount,
			AvatarDraweeView avatar, TextView nickname, SimpleDraweeView picture1, SimpleDraweeView picture2,
			SimpleDraweeView picture3, TextView timeText, TextView tagText, ImageView tagIcon) {
		super(bindingComponent, root, localFieldCount);
		this.avatar = avatar;
		this.nickname = nickname;
		this.picture1 = picture1;
		this.picture2 = picture2;
		this.picture3 = picture3;
		this.timeText = timeText;
		this.tagText = tagText;
		this.tagIcon = tagIcon;
	}

}
