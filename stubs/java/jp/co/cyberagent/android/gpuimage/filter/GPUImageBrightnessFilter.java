// Stand-in for GPUImage's jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter: it filters through OpenGL ES, which cannot run here.
package jp.co.cyberagent.android.gpuimage.filter;

/** 亮度：rgb + brightness（-1..1，0 不变） */
public class GPUImageBrightnessFilter extends GPUImageFilter {

    private final float mBrightness;

    public GPUImageBrightnessFilter(float brightness) {
        mBrightness = brightness;
    }

    @Override
    protected void adjust(float[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] += mBrightness;
        }
    }
}
