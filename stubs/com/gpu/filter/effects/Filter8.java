// Stand-in for com.gpu.filter.effects.Filter8, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter8 extends Filter {
    public Filter8(Context context) {
        super(context, 1.4f, 1f, 1.05f, 0.9f);
    }
}
