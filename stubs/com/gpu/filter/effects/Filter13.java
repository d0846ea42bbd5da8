// Stand-in for com.gpu.filter.effects.Filter13, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter13 extends Filter {
    public Filter13(Context context) {
        super(context, 0.6f, 1f, 0.95f, 0.9f);
    }
}
