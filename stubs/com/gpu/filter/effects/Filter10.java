// Stand-in for com.gpu.filter.effects.Filter10, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter10 extends Filter {
    public Filter10(Context context) {
        super(context, 0.9f, 1.15f, 1f, 0.9f);
    }
}
