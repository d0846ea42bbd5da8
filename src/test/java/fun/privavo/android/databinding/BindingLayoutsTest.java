/*
 * Walks every layout in R.layout and keeps those the LayoutDataBinderMapper knows under a
 * "layout/<name>_0" tag. Each one is inflated through DataBindingUtil, and reflection then checks
 * that every final instance field holding a View or a nested binding is filled. The count of bound
 * layouts is pinned, so a layout added to or dropped from the mapper changes the result.
 */
package fun.privavo.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.tabs.TabItem;
import fun.privavo.android.LayoutDataBinderMapper;
import fun.privavo.android.R;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout of the mapper inflates through DataBindingUtil into its binding class, each slot's view present. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    @Test
    public void everyMapperLayoutBindsWithAllViews() throws Exception {
        // The app theme is applied so that themed attributes in the layouts resolve during
        // inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        LayoutDataBinderMapper mapper = new LayoutDataBinderMapper();
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            String name = layout.getName();
            // getLayoutId returns 0 for a tag the mapper does not know, which skips layouts
            // without data binding.
            if (mapper.getLayoutId("layout/" + name + "_0") == 0) continue;
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getInt(null), new FrameLayout(context), false);
            assertNotNull(name, binding);
            // Climbing the superclasses up to ViewDataBinding covers fields declared in the
            // generated class and in any binding parent below ViewDataBinding.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    boolean slot = View.class.isAssignableFrom(f.getType()) || ViewDataBinding.class.isAssignableFrom(f.getType());
                    slot &= f.getType() != TabItem.class; // a TabLayout turns its TabItems into tabs, out of the tree
                    // Mutable and static fields are left out, so only the final view slots the
                    // binding fills on inflation are checked.
                    if (!slot || !Modifier.isFinal(f.getModifiers()) || Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    assertNotNull(name + "." + f.getName(), f.get(binding));
                }
            }
            bound++;
        }
        // 95 is the number of layouts the mapper knows, and it has to move whenever one is added
        // or removed.
        assertEquals(95, bound);
    }
}
