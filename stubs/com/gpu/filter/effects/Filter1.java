// Stand-in for com.gpu.filter.effects.Filter1, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter1 extends Filter {
    public Filter1(Context context) {
        super(context, 1.2f, 1.1f, 1f, 0.95f);
    }
}
