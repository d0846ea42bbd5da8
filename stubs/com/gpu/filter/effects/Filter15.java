// Stand-in for com.gpu.filter.effects.Filter15, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter15 extends Filter {
    public Filter15(Context context) {
        super(context, 1.05f, 1.1f, 1f, 0.95f);
    }
}
