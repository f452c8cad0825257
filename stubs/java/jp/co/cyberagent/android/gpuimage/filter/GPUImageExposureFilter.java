// Stand-in for GPUImage's jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter: it filters through OpenGL ES, which cannot run here.
package jp.co.cyberagent.android.gpuimage.filter;

/** 曝光：rgb * 2^exposure（-10..10，0 不变） */
public class GPUImageExposureFilter extends GPUImageFilter {

    private final float mFactor;

    public GPUImageExposureFilter(float exposure) {
        mFactor = (float) Math.pow(2, exposure);
    }

    @Override
    protected void adjust(float[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] *= mFactor;
        }
    }
}
