// Stand-in for com.gpu.filter.effects.Filter3, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter3 extends Filter {
    public Filter3(Context context) {
        super(context, 0.9f, 1.1f, 1f, 0.85f);
    }
}
