// Stand-in for com.gpu.filter.effects.Filter9, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter9 extends Filter {
    public Filter9(Context context) {
        super(context, 1.1f, 1.2f, 1f, 0.7f);
    }
}
