/*
 * Binding for a web page layout with a title, a back button, a plain view and a WebView. All four
 * are found by layout id because the layout has no binding expressions. No variable is stored and
 * nothing is observed, so executeBindings only clears the dirty flag. The binding's work is to
 * hand these views to WebPageBinding as typed fields.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import fun.privavo.android.R;

public class UserWebBinding extends WebPageBinding {
	
	private static final IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;
	static {
		viewsWithIds = new SparseIntArray();
		// These id lookups fill slots 1 to 4, and slot 0 is the root layout.
		viewsWithIds.put(R.id.web_title_tv, 1);
		viewsWithIds.put(R.id.up_back_ibn, 2);
		viewsWithIds.put(R.id.view1, 3);
		viewsWithIds.put(R.id.user_web_view, 4);
	}

	private final ConstraintLayout rootLayout;
	private long dirtyFlags = -1;

	public UserWebBinding(DataBindingComponent bindingComponent, View root) {
		// 5 is the bindings array size, slots 0 to 4.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
	}
	private UserWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The casts are in the base constructor's parameter order, not slot order. The 0 means no
		// observable slots.
		super(bindingComponent, root, 0, (ImageButton) bindings[2], (WebView) bindings[4], (View) bindings[3],
				(TextView) bindings[1]);
		this.rootLayout = ((ConstraintLayout)bindings[0]);
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0 is the only flag this binding uses.
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			long dirtyFlags = this.dirtyFlags;
			// Clearing the flag makes hasPendingBindings return false after the first pass.
			this.dirtyFlags = 0;
		}
	}

}
