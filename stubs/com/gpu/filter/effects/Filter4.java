// Stand-in for com.gpu.filter.effects.Filter4, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter4 extends Filter {
    public Filter4(Context context) {
        super(context, 0.8f, 1.15f, 1f, 0.8f);
    }
}
