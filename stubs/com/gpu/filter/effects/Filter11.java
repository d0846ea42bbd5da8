// Stand-in for com.gpu.filter.effects.Filter11, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter11 extends Filter {
    public Filter11(Context context) {
        super(context, 1f, 1.1f, 1.05f, 0.95f);
    }
}
