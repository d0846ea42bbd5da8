/*
 * Abstract data-binding base for a land view card. It holds the container, an avatar image, two
 * texts, a divider and a button, plus the LandViewModel that the subclass binds into them. The
 * views are final and assigned once here.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.home.land.LandViewModel;

public abstract class LandViewBinding extends ViewDataBinding {

	protected LandViewModel mViewModel;
	
	public final ConstraintLayout container;
	public final SimpleDraweeView avatarImage;
	public final TextView titleText;
	public final TextView contentText;
	public final View divider;
	public final Button momentButton;

	/**
	 * The parameters come in a different order from the fields: divider comes before contentText.
	 * A subclass must cast its bindings array entries in this parameter order.
	 */
	protected LandViewBinding(Object bindingComponent, View root, int localFieldCount,
			ConstraintLayout container, SimpleDraweeView avatarImage, TextView titleText, View divider,
			TextView contentText, Button momentButton) {
		super(bindingComponent, root, localFieldCount);
		this.container = container;
		this.avatarImage = avatarImage;
		this.titleText = titleText;
		this.divider = divider;
		this.contentText = contentText;
		this.momentButton = momentButton;
	}

}
