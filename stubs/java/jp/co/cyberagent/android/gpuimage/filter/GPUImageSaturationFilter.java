// Stand-in for GPUImage's jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter: it filters through OpenGL ES, which cannot run here.
package jp.co.cyberagent.android.gpuimage.filter;

/** 饱和度：在灰度与原色之间按 saturation 插值（0..2，1 不变） */
public class GPUImageSaturationFilter extends GPUImageFilter {

    private final float mSaturation;

    public GPUImageSaturationFilter(float saturation) {
        mSaturation = saturation;
    }

    @Override
    protected void adjust(float[] rgb) {
        float luminance = 0.2125f * rgb[0] + 0.7154f * rgb[1] + 0.0721f * rgb[2];
        for (int i = 0; i < 3; i++) {
            rgb[i] = luminance + (rgb[i] - luminance) * mSaturation;
        }
    }
}
