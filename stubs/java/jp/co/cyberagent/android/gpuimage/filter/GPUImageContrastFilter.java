// Stand-in for GPUImage's jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter: it filters through OpenGL ES, which cannot run here.
package jp.co.cyberagent.android.gpuimage.filter;

/** 对比度：(rgb - 0.5) * contrast + 0.5（0..4，1 不变） */
public class GPUImageContrastFilter extends GPUImageFilter {

    private final float mContrast;

    public GPUImageContrastFilter(float contrast) {
        mContrast = contrast;
    }

    @Override
    protected void adjust(float[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] = (rgb[i] - 0.5f) * mContrast + 0.5f;
        }
    }
}
