// Stand-in for com.gpu.filter.effects.Filter2, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter2 extends Filter {
    public Filter2(Context context) {
        super(context, 1.1f, 1.05f, 1.05f, 0.9f);
    }
}
