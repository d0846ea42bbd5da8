// Stand-in for com.gpu.filter.effects.Filter5, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter5 extends Filter {
    public Filter5(Context context) {
        super(context, 1.3f, 1.1f, 1f, 0.9f);
    }
}
