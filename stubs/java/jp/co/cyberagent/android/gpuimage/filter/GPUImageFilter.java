// Stand-in for GPUImage's jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter: it filters through OpenGL ES, which cannot run here.
package jp.co.cyberagent.android.gpuimage.filter;

/** 基础滤镜：原样输出。子类在 adjust 中做各自的逐像素颜色运算 */
public class GPUImageFilter {

    /** Runs the filter over ARGB pixels in place (GPUImage calls it); alpha is kept. */
    public void applyTo(int[] pixels) {
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgb[0] = ((p >> 16) & 0xFF) / 255f;
            rgb[1] = ((p >> 8) & 0xFF) / 255f;
            rgb[2] = (p & 0xFF) / 255f;
            adjust(rgb);
            pixels[i] = (p & 0xFF000000) | channel(rgb[0]) << 16 | channel(rgb[1]) << 8 | channel(rgb[2]);
        }
    }

    /** 对 0..1 的 r、g、b 就地运算；结果之后截到 0..1 */
    protected void adjust(float[] rgb) {
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255);
    }
}
