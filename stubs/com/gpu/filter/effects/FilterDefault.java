// Stand-in for com.gpu.filter.effects.FilterDefault, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class FilterDefault extends Filter {
    public FilterDefault(Context context) {
        super(context, 1f, 1f, 1f, 1f);
    }
}
