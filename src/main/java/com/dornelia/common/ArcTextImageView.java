/*
 * An ImageView that draws its image and then lays a string along a circular arc around the view's
 * centre, one character at a time, with each glyph rotated to follow the arc. Every setter stores
 * its value, updates the shared paints where it needs to and calls invalidate, so onDraw rebuilds
 * the layout from the current size on the next frame. Two paints are reused across frames: a
 * translucent black stroke that draws an outline behind each glyph, and the fill paint drawn over
 * it.
 */
package com.dornelia.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.common.decrypt_string;

public class ArcTextImageView extends ImageView {
    // ================= 可调属性（默认值） =================
    private String arcText = decrypt_string.decrypt(new int[]{56618});   // < 显示的文字
    private float textSize = 26f;                                 // < 文字大小（px）
    private int textColor = Color.WHITE;                         // < 文字颜色
    /**
     * Scales half of the smaller view side, so the default 0.78 puts the character centres at 78%
     * of that half.
     */
    private float radiusRatio = 0.78f;                            // < 半径比例
    private float textRadiusOffset = 0f;                          // < 文字偏移量
    private float arcStart = 270f;                                // < 起始角度
    /**
     * Angles are in degrees with 0 pointing right and growing clockwise on screen, so the defaults
     * run the characters from the top (270) through the left (180) to the bottom (90).
     */
    private float arcSweep = -180f;                               // < 弧长度
    private boolean headToCenter = false;                         // < 文字头对准中心（false=外侧，true=内侧）
    private boolean keepUpright = false;                          // < 文字保持正向
    private boolean drawShadow = true;                            // < 是否绘制文字阴影

    // ================= 画笔（复用对象） =================
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // < 主文字画笔
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // < 阴影画笔

    public ArcTextImageView(Context context) {
        this(context, null);
    }

    public ArcTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Keeps the view's onDraw pass enabled so the text is drawn over the image.
        setWillNotDraw(false);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setStyle(Paint.Style.FILL);

        shadowPaint.setColor(0xCC000000);
        shadowPaint.setTextSize(textSize);
        shadowPaint.setTextAlign(Paint.Align.CENTER);
        shadowPaint.setFakeBoldText(true);
        // A 3px stroke is centred on the glyph outline, so the dark edge reaches about 1.5px past
        // the fill drawn on top of it.
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(3f);
    }

    // ================= Getter / Setter =================

    public void setArcText(String text) {
        // Null becomes a fixed decoded string, and an unchanged value returns early without a
        // redraw.
        if (text == null) text = decrypt_string.decrypt(new int[]{20630});
        if (TextUtils.equals(this.arcText, text)) return;
        this.arcText = text;
        invalidate();
    }

    public String getArcText() {
        return arcText;
    }

    public void setTextSizePx(float px) {
        // Zero or negative sizes are ignored, so both paints always share the last valid size.
        if (px <= 0) return;
        this.textSize = px;
        textPaint.setTextSize(px);
        shadowPaint.setTextSize(px);
        invalidate();
    }

    /**
     * Only the fill paint changes; the shadow keeps its fixed translucent black.
     */
    public void setTextColorInt(int color) {
        this.textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    public void setRadiusRatio(float ratio) {
        // Only values above zero are accepted, with no upper limit, so ratios above 1 place text
        // beyond half the smaller side, where it can be clipped.
        if (ratio <= 0) return;
        this.radiusRatio = ratio;
        invalidate();
    }

    /**
     * Added after the ratio scaling and may be negative to pull the text inward.
     */
    public void setTextRadiusOffset(float px) {
        this.textRadiusOffset = px;
        invalidate();
    }

    public void setArcRange(float startDegree, float sweepDegree) {
        this.arcStart = startDegree;
        this.arcSweep = sweepDegree;
        invalidate();
    }

    public void setHeadToCenter(boolean b) {
        this.headToCenter = b;
        invalidate();
    }

    public void setKeepUpright(boolean b) {
        this.keepUpright = b;
        invalidate();
    }

    public void setArcTextShadowEnabled(boolean b) {
        this.drawShadow = b;
        invalidate();
    }


    // ================= 核心绘制 =================

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidate(); // 尺寸变化重新排版
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); // 永远保持背景图

        if (TextUtils.isEmpty(arcText)) return;

        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;

        float cx = w / 2f;
        float cy = h / 2f;

        float baseRadius = Math.min(w, h) / 2f;
        // Example: a 200x100 view gives baseRadius 50 and, with the defaults, radius 50 * 0.78 + 0
        // = 39.
        float radius = baseRadius * radiusRatio + textRadiusOffset;

        char[] chars = arcText.toCharArray();
        int count = chars.length;
        if (count == 0) return;

        // Each character gets an equal slice of the sweep; 4 characters over -180 give -45 degrees
        // each.
        float stepAngle = arcSweep / count;

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so this offset moves the glyph's vertical
        // centre onto the arc point instead of its baseline.
        float baseline = -(fm.ascent + fm.descent) / 2f;

        canvas.save();

        // 抵消视图自身旋转，保持文字正向
        if (keepUpright) {
            // Undoes the view's own rotation around the centre so the arc keeps its on-screen
            // orientation.
            canvas.rotate(-getRotation(), cx, cy);
        }

        for (int i = 0; i < count; i++) {
            // 当前字符角度（中心对齐）
            float currentAngle = arcStart + (i + 0.5f) * stepAngle;
            double rad = Math.toRadians(currentAngle);

            // 字符中心位置
            float x = cx + (float) (radius * Math.cos(rad));
            float y = cy + (float) (radius * Math.sin(rad));

            canvas.save();
            canvas.translate(x, y);

            // 字符旋转角度
            float letterRotate;
            // At the top of the circle (270), the outward case rotates by 360 so the glyph stands
            // upright with its top away from the centre, while the inward case rotates by 180 so
            // its top points at the centre.
            if (headToCenter) {
                // 文字头朝中心（字在圆内）
                letterRotate = currentAngle - 90f;
            } else {
                // 文字头朝外（字在圆外）
                letterRotate = currentAngle + 90f;
            }

            canvas.rotate(letterRotate);
            canvas.translate(0, baseline);

            String ch = String.valueOf(chars[i]);

            // 阴影
            if (drawShadow) {
                canvas.drawText(ch, 0, 0, shadowPaint);
            }

            // 文字本体
            canvas.drawText(ch, 0, 0, textPaint);

            // Each per-character save is paired with this restore so translations and rotations do
            // not accumulate into the next character.
            canvas.restore();
        }

        canvas.restore();
    }
}
