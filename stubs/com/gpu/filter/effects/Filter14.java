// Stand-in for com.gpu.filter.effects.Filter14, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter14 extends Filter {
    public Filter14(Context context) {
        super(context, 1.1f, 1.2f, 0.95f, 0.85f);
    }
}
