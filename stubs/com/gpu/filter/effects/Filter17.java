// Stand-in for com.gpu.filter.effects.Filter17, see Filter.
package com.gpu.filter.effects;

import android.content.Context;

public class Filter17 extends Filter {
    public Filter17(Context context) {
        super(context, 1.3f, 1f, 1.05f, 1.15f);
    }
}
