// Stand-in for the com.gpu.filter.effects filter set (served by no registry): each filter is a GPUImage
// colour-matrix filter, a saturation change followed by a per-channel gain.
package com.gpu.filter.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

public class Filter extends GPUImageColorMatrixFilter {

    protected Filter(Context context, float saturation, float red, float green, float blue) {
        super(1f, matrix(saturation, new float[]{red, green, blue}));
    }

    /** Column-major for `colour * matrix`: entry 4j+i is what input channel i adds to output channel j. */
    static float[] matrix(float saturation, float[] gain) {
        float[] luma = {0.299f, 0.587f, 0.114f};
        float[] m = new float[16];
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < 3; i++) {
                m[4 * j + i] = gain[j] * ((1 - saturation) * luma[i] + (i == j ? saturation : 0));
            }
        }
        m[15] = 1f;
        return m;
    }

    /** Frees the GL program if it is still set up (GPUImage frees it after rendering a bitmap). */
    public void release() {
        if (isInitialized()) {
            destroy();
        }
    }
}
