package com.landalin.wallpaperslib.utils;

import android.content.Context;
import android.graphics.Bitmap;

/* Image adjustments of AdjustActivity: saturation, hue and blur.
Every method works on the pixel array in Java and returns a new bitmap of the same size */
public class ImageHelper {

    // luminance weights of the standard colour matrices
    private static final float LUM_R = 0.213f;
    private static final float LUM_G = 0.715f;
    private static final float LUM_B = 0.072f;

    /* value 100 leaves the picture as it is, 0 makes it grey, 200 doubles the saturation */
    public static Bitmap saturation(Bitmap src, float value) {
        float s = Math.max(value, 0f) / 100f;
        float r = LUM_R * (1 - s);
        float g = LUM_G * (1 - s);
        float b = LUM_B * (1 - s);
        float[] m = {
                r + s, g, b,
                r, g + s, b,
                r, g, b + s
        };
        return applyMatrix(src, m);
    }

    /* turns the hue by value degrees (0..180), 0 leaves the picture as it is */
    public static Bitmap adjustHue(Bitmap src, int value) {
        value = Math.max(-180, Math.min(180, value));
        double angle = Math.toRadians(value);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float[] m = {
                LUM_R + cos * (1 - LUM_R) + sin * (-LUM_R),
                LUM_G + cos * (-LUM_G) + sin * (-LUM_G),
                LUM_B + cos * (-LUM_B) + sin * (1 - LUM_B),
                LUM_R + cos * (-LUM_R) + sin * 0.143f,
                LUM_G + cos * (1 - LUM_G) + sin * 0.140f,
                LUM_B + cos * (-LUM_B) + sin * (-0.283f),
                LUM_R + cos * (-LUM_R) + sin * (-(1 - LUM_R)),
                LUM_G + cos * (-LUM_G) + sin * LUM_G,
                LUM_B + cos * (1 - LUM_B) + sin * LUM_B
        };
        return applyMatrix(src, m);
    }

    /* box blur with the given radius (0..25), 0 leaves the picture sharp.
    ctx is not needed any more (the blur was made by RenderScript before) */
    public static Bitmap blur(Context ctx, Bitmap src, float radius) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);

        int r = Math.round(Math.min(Math.max(radius, 0f), 25f));
        if (r > 0) {
            int[] tmp = new int[w * h];
            boxBlur(pixels, tmp, w, h, r, true);
            boxBlur(tmp, pixels, w, h, r, false);
        }
        return toBitmap(pixels, w, h);
    }

    /* multiplies every pixel by the 3x3 colour matrix m, alpha stays */
    private static void applyMatrix(int[] pixels, float[] m) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b);
            int ng = clamp(m[3] * r + m[4] * g + m[5] * b);
            int nb = clamp(m[6] * r + m[7] * g + m[8] * b);
            pixels[i] = (c & 0xff000000) | (nr << 16) | (ng << 8) | nb;
        }
    }

    /* one pass of the box blur along rows (horizontal) or columns,
    the window is 2 * r + 1 pixels, the edge pixels are repeated */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int last = start + (len - 1) * step;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // the first window, around pixel 0
            for (int k = -r; k <= r; k++) {
                int c = in[start + Math.max(0, Math.min(len - 1, k)) * step];
                sa += (c >>> 24);
                sr += (c >> 16) & 0xff;
                sg += (c >> 8) & 0xff;
                sb += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = ((sa / div) << 24) | ((sr / div) << 16)
                        | ((sg / div) << 8) | (sb / div);
                // slide the window: add the next pixel, remove the first one
                int cin = in[Math.min(start + (i + r + 1) * step, last)];
                int cout = in[start + Math.max(i - r, 0) * step];
                sa += (cin >>> 24) - (cout >>> 24);
                sr += ((cin >> 16) & 0xff) - ((cout >> 16) & 0xff);
                sg += ((cin >> 8) & 0xff) - ((cout >> 8) & 0xff);
                sb += (cin & 0xff) - (cout & 0xff);
            }
        }
    }

    private static Bitmap applyMatrix(Bitmap src, float[] m) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        applyMatrix(pixels, m);
        return toBitmap(pixels, w, h);
    }

    private static Bitmap toBitmap(int[] pixels, int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
        return bmp;
    }

    private static int clamp(float v) {
        int i = Math.round(v);
        return i < 0 ? 0 : (i > 255 ? 255 : i);
    }
}
