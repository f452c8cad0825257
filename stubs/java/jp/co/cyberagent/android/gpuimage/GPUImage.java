// Stand-in for GPUImage's jp.co.cyberagent.android.gpuimage.GPUImage: it filters through OpenGL ES, which cannot run here.
// The filter's colour math runs on the CPU over the bitmap's pixels.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    private Bitmap mImage;
    private GPUImageFilter mFilter;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        mImage = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    /** 新位图；原图不变。没有图时为 null，没有滤镜时为原图的拷贝 */
    public Bitmap getBitmapWithFilterApplied() {
        if (mImage == null) {
            return null;
        }
        int width = mImage.getWidth();
        int height = mImage.getHeight();
        int[] pixels = new int[width * height];
        mImage.getPixels(pixels, 0, width, 0, 0, width, height);
        if (mFilter != null) {
            mFilter.applyTo(pixels);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
