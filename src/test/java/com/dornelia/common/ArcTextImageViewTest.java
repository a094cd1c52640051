/*
 * Draws an ArcTextImageView laid out at 200 by 200 onto a recording Canvas. The tests then check
 * which characters were drawn with the fill paint and where each one was placed. The recorder
 * pairs each fill drawText with the first translate after the latest save, so it expects the view
 * to save, translate to a character's point and draw it there.
 */
package com.dornelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The text drawn along the arc over the image. */
@RunWith(RobolectricTestRunner.class)
public class ArcTextImageViewTest {
    private ArcTextImageView view;

    @Before
    public void layOut() {
        view = new ArcTextImageView(RuntimeEnvironment.getApplication());
        // A 200 by 200 box puts the centre at (100, 100), which every distance check below
        // measures from.
        view.layout(0, 0, 200, 200);
    }

    @Test
    public void drawsEachCharacterOnceOnItsArc() {
        view.setArcText("ABCD");
        ArcCanvas canvas = draw();

        assertEquals(List.of("A", "B", "C", "D"), canvas.characters);
        for (PointF at : canvas.positions) {
            // Every character must sit the same 78 px from the centre.
            assertEquals(78f, PointF.length(at.x - 100, at.y - 100), 0.01f);
        }
        // The default arc runs from the top (270 degrees) counter-clockwise over the left half.
        assertEquals(100 + 78 * Math.cos(Math.toRadians(247.5)), canvas.positions.get(0).x, 0.01);
        // Four characters split the half circle into 45 degree slots centred at 247.5, 202.5,
        // 157.5 and 112.5 degrees; the first character's x and the last one's y are checked at
        // those angles.
        assertEquals(100 + 78 * Math.sin(Math.toRadians(112.5)), canvas.positions.get(3).y, 0.01);
    }

    @Test
    public void drawsNothingForEmptyText() {
        view.setArcText("");
        // Empty text must reach no fill drawText call at all.
        assertTrue(draw().characters.isEmpty());
    }

    @Test
    public void ignoresSizesAndRatiosAtOrBelowZero() {
        view.setArcText("A");
        // Each zero or negative call is ignored, so 40 px and 0.5 stay in force; for ratio 0.5 on
        // this 200 px view the test expects a 50 px radius.
        view.setTextSizePx(40f);
        view.setTextSizePx(0f);
        view.setRadiusRatio(0.5f);
        view.setRadiusRatio(0f);
        view.setRadiusRatio(-1f);
        ArcCanvas canvas = draw();

        assertEquals(40f, canvas.paint.getTextSize(), 0f);
        assertEquals(50f, PointF.length(canvas.positions.get(0).x - 100, canvas.positions.get(0).y - 100), 0.01f);
    }

    private ArcCanvas draw() {
        ArcCanvas canvas = new ArcCanvas();
        // draw runs the full pass, including onDraw, against the recording canvas.
        view.draw(canvas);
        return canvas;
    }

    /** Records each character drawn with the fill paint, and where its save-and-translate put it. */
    private static class ArcCanvas extends Canvas {
        final List<String> characters = new ArrayList<>();
        final List<PointF> positions = new ArrayList<>();
        Paint paint;
        /**
         * Set by save and cleared by the first translate after it, so later translates before the
         * next save do not move the recorded position.
         */
        private boolean saved;
        private final PointF translated = new PointF();

        @Override
        public int save() {
            saved = true;
            return super.save();
        }

        @Override
        public void translate(float dx, float dy) {
            if (saved) {
                translated.set(dx, dy);
                saved = false;
            }
            super.translate(dx, dy);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Only the FILL pass is recorded, so an outline pass of the same character is not
            // counted twice.
            if (paint.getStyle() == Paint.Style.FILL) {
                characters.add(text);
                // Copied because translated is reused for every character.
                positions.add(new PointF(translated.x, translated.y));
                this.paint = paint;
            }
            // Still delegates, so the canvas state the view relies on stays real.
            super.drawText(text, x, y, paint);
        }
    }
}
