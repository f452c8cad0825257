// Stand-in for GPUImage's jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter: it filters through OpenGL ES, which cannot run here.
package jp.co.cyberagent.android.gpuimage.filter;

/** 高光/阴影：shadows 0..1 提亮暗部（0 不变），highlights 0..1 压暗亮部（1 不变），按亮度比例缩放颜色 */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {

    private float mShadows = 0f;
    private float mHighlights = 1f;

    public void setShadows(float shadows) {
        mShadows = shadows;
    }

    public void setHighlights(float highlights) {
        mHighlights = highlights;
    }

    @Override
    protected void adjust(float[] rgb) {
        double luminance = 0.3 * (rgb[0] + rgb[1] + rgb[2]);
        if (luminance <= 0) {
            return;
        }
        double shadow = clamp(Math.pow(luminance, 1.0 / (mShadows + 1.0))
                - 0.76 * Math.pow(luminance, 2.0 / (mShadows + 1.0)) - luminance, 0, 1);
        double highlight = clamp(1.0 - (Math.pow(1.0 - luminance, 1.0 / (2.0 - mHighlights))
                - 0.8 * Math.pow(1.0 - luminance, 2.0 / (2.0 - mHighlights))) - luminance, -1, 0);
        double scale = (luminance + shadow + highlight) / luminance;
        for (int i = 0; i < 3; i++) {
            rgb[i] *= scale;
        }
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
