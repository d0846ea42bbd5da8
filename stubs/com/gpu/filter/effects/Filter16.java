// Stand-in for com.gpu.filter.effects.Filter16, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter16 extends Filter {
    public Filter16(Context context) {
        super(context, 0.85f, 1.05f, 1.05f, 0.9f);
    }
}
