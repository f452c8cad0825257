// Stand-in for GPUImage's jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter: it filters through OpenGL ES, which cannot run here.
package jp.co.cyberagent.android.gpuimage.filter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 色调曲线，读 Photoshop .acv 文件：大端 short 的版本号、曲线数，每条曲线为点数和 (输出, 输入) 点对（0..255）。
 * 曲线依次为 RGB 合成、红、绿、蓝；点之间用自然三次样条插值。每个通道先过自身曲线，再过合成曲线。
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {

    private final int[][] mCurves = new int[4][256];

    public GPUImageToneCurveFilter() {
        for (int[] curve : mCurves) {
            for (int i = 0; i < 256; i++) {
                curve[i] = i;
            }
        }
    }

    public void setFromCurveFileInputStream(InputStream input) {
        try {
            DataInputStream in = new DataInputStream(input);
            in.readShort();
            // At most four curves are read and a missing one stays the identity; GPUImage takes
            // curves 0 to 3 and throws an out-of-range index error when the file holds fewer.
            int count = Math.min(in.readShort(), 4);
            for (int c = 0; c < count; c++) {
                int n = in.readShort();
                double[] x = new double[n];
                double[] y = new double[n];
                for (int i = 0; i < n; i++) {
                    y[i] = in.readShort();
                    x[i] = in.readShort();
                }
                mCurves[c] = spline(x, y);
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Natural cubic spline through the points, sampled at 0..255; flat beyond the end points. */
    private static int[] spline(double[] x, double[] y) {
        // Points are used in file order; GPUImage sorts them by input value first.
        int n = x.length;
        double[] m = new double[n];
        double[] u = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
            double p = sig * m[i - 1] + 2;
            m[i] = (sig - 1) / p;
            u[i] = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
            u[i] = (6 * u[i] / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p;
        }
        for (int k = n - 2; k >= 0; k--) {
            m[k] = m[k] * m[k + 1] + u[k];
        }
        int[] table = new int[256];
        int seg = 0;
        for (int v = 0; v < 256; v++) {
            double out;
            if (v <= x[0]) {
                out = y[0];
            } else if (v >= x[n - 1]) {
                out = y[n - 1];
            } else {
                while (v > x[seg + 1]) {
                    seg++;
                }
                double h = x[seg + 1] - x[seg];
                double a = (x[seg + 1] - v) / h;
                double b = (v - x[seg]) / h;
                out = a * y[seg] + b * y[seg + 1] + ((a * a * a - a) * m[seg] + (b * b * b - b) * m[seg + 1]) * h * h / 6;
            }
            table[v] = (int) Math.round(Math.max(0, Math.min(255, out)));
        }
        return table;
    }

    @Override
    protected void adjust(float[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] = mCurves[0][mCurves[i + 1][Math.round(rgb[i] * 255)]] / 255f;
        }
    }
}
