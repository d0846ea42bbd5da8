// Stand-in for com.gpu.filter.effects.Filter12, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter12 extends Filter {
    public Filter12(Context context) {
        super(context, 0.8f, 1f, 1.05f, 1.05f);
    }
}
