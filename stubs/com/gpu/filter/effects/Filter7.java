// Stand-in for com.gpu.filter.effects.Filter7, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter7 extends Filter {
    public Filter7(Context context) {
        super(context, 0f, 1f, 1f, 1f);
    }
}
