// Stand-in for com.gpu.filter.effects.Filter6, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter6 extends Filter {
    public Filter6(Context context) {
        super(context, 0.9f, 0.95f, 1f, 1.1f);
    }
}
