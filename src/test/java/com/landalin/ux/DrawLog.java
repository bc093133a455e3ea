/*
 * Records every text, arc and round-rectangle call in drawn, in call order, and draws none of
 * them; other Canvas calls go through unchanged. Tests compare drawn against expected strings.
 */
package com.landalin.ux;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** A canvas that notes its texts, arc sweeps and round rectangles. */
public class DrawLog extends Canvas {
    public final List<String> drawn = new ArrayList<>();

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        drawn.add(text);
    }

    @Override
    public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
        // Only the sweep is kept, so arcs with different ovals or start angles log the same entry.
        drawn.add("arc " + sweep);
    }

    @Override
    public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
        // toShortString gives "[left,top][right,bottom]", the form the tests compare against.
        drawn.add(rect.toShortString());
    }
}
