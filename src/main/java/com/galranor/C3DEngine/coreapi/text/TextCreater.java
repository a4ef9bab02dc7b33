/*
 * Turns a string into an ARGB_8888 bitmap. Setters store size, colour, offsets, width limits and
 * background options; the XXHDPI variants first multiply by CanvasInfo.XHD_SCALE and truncate to
 * int. create() runs updateSize, which fixes width and height from custom values or from measuring
 * the text, then hands everything to the static createTextBitmap. That method either wraps the
 * text with a StaticLayout or draws one line cut down with "...". Every instance shares one static
 * TextPaint, which getPaint resets and reconfigures on each call.
 */
package com.galranor.C3DEngine.coreapi.text;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.galranor.C3DEngine.core.CanvasInfo;

/**
 * we create our 3D font by using TextCreater.<p>
 *
 */
public class TextCreater {
    /**
     * Set by updateSize and overwritten on each call; they describe the text area before
     * widthOffset and heightOffset are added to the bitmap.
     */
    public int width;
    /**
     * Added to the bitmap size in createTextBitmap rather than to the measured text; in multi-line
     * mode it also widens the wrap width.
     */
    public int widthOffset;
    public int height;
    public int heightOffset;
    public Typeface typeface;
    public Style style;

    /**
     * Zero means measure from the text; when both are non-zero, updateSize uses them as they are
     * and skips the maxWidth cap.
     */
    public int customWidth = 0;
    public int customHeight = 0;

    public int xOffset;
    public int yOffset;

    /**
     * Zero means no limit. Otherwise it caps width in updateSize and, for multi-line text, becomes
     * the bitmap and wrap width in create.
     */
    public int maxWidth;

    public int size = 12;
    public int color= Color.WHITE;
    public boolean aligCenterX = false;
    public boolean aligCenterY = true;
    public boolean fakeBoldText = false;

    /**
     * backgroundColor is painted only while this is true, and within this class only
     * setBackgroundRadiusXXHDPI sets it.
     */
    public boolean roundBackground = false;
    public float roundRadius = 0;
    public int backgroundColor = 0xA8111111;
    public boolean isMutilLine = false;

    /**
     * 设置文字的宽度
     *
     * @param width int型文字宽度
     */
    public void setWidth(int width) {
        customWidth = width;
    }

    /**
     * 设置文字的高度
     *
     * @param height int型文字高度
     */
    public void setHeight(int height) {
        customHeight = height;
    }

    /**
     * 设置文字的居中方式
     *
     * @param aligCenterX boolean型x方向居中方式（左对齐或文字居中）
     */
    public void setAligCenterX(boolean aligCenterX) {
        this.aligCenterX = aligCenterX;
    }

    /**
     * 设置文字的居中方式
     *
     * @param aligCenterY boolean型y方向居中方式（上对齐或文字居中）
     */
    public void setAligCenterY(boolean aligCenterY) {
        this.aligCenterY = aligCenterY;
    }

    /**
     * 设置文字的长宽偏差
     *
     * @param widthOffset int型文字宽度的偏差
     */
    public void setWidthOffset(int widthOffset) {
        this.widthOffset = widthOffset;
    }

    /**
     * 设置根据DPI适配后文字的长宽偏差
     *
     * @param widthOffset int型文字根据DPI适配后的宽度
     */
    public void setWidthOffsetXXHDPI(int widthOffset) {
        // The product is truncated toward zero; a scale of 1.5 turns an argument of 7 into 10.
        this.widthOffset = (int) (widthOffset * CanvasInfo.XHD_SCALE);
    }

    /**
     * 设置文字的高度偏差
     *
     * @param heightOffset int型文字高度的偏差
     */
    public void setHeightOffset(int heightOffset) {
        this.heightOffset = heightOffset;
    }

    /**
     * 设置根据DPI适配后文字的高度偏差
     *
     * @param heightOffset int型文字根据DPI适配后的高度
     */
    public void setHeightOffsetXXHDPI(int heightOffset) {
        this.heightOffset = (int) (heightOffset * CanvasInfo.XHD_SCALE);
    }

    /**
     * 设置文字绘制的坐标位置
     *
     * @param xOffset int型文字横坐标的偏移量
     */
    public void setXOffsetXXHDPI(int xOffset) {
        this.xOffset = (int) (xOffset * CanvasInfo.XHD_SCALE);
    }

    /**
     * 设置文字绘制的坐标位置
     *
     * @param xOffset int型文字横坐标的偏移量
     */
    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    /**
     * 设置文字绘制的坐标位置
     *
     * @param yOffset int型文字纵坐标的偏移量
     */
    public void setYOffsetXXHDPI(int yOffset) {
        this.yOffset = (int) (yOffset * CanvasInfo.XHD_SCALE);
    }

    /**
     * 设置文字绘制的坐标位置
     *
     * @param yOffset int型文字纵坐标的偏移量
     */
    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * 设置文字的最大宽度
     *
     * @param maxWidth int型文字的最大宽度
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * 根据DPI设置文字的最大宽度
     *
     * @param maxWidth int型文字的最大宽度
     */
    public void setMaxWidthXXHDPI(int maxWidth) {
        this.maxWidth = (int) (maxWidth * CanvasInfo.XHD_SCALE);
    }

    /**
     * 设置多行文字状态
     *
     * @param isMutilLine boolean型是否为多名文本
     */
    public void setMutilLineState(boolean isMutilLine) {
        this.isMutilLine = isMutilLine;
    }

    /**
     * 设置文字大小
     *
     * @param size float型文字大小，单位为px
     */
    public void setSize(float size) {
        this.size = (int) size;
    }

    /**
     * 根据DPI设置文字背景圆角大小
     *
     * @param round float型文字背景圆角大小，单位为px
     */
    public void setBackgroundRadiusXXHDPI(float round) {
        // Also turns the rounded background on, and nothing in this class turns it off again.
        this.roundBackground = true;
        this.roundRadius = CanvasInfo.XHD_SCALE * round;
    }

    /**
     * 设置文字背景颜色
     *
     * @param color int型文字背景颜色
     */
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /**
     * 设置文字加粗状态
     *
     * @param state boolean型是否加粗
     */
    public void setFakeBoldText(boolean state) {
        this.fakeBoldText = state;
    }

    /**
     * 根据DPI设置文字大小
     *
     * @param size int型文字大小
     */
    public void setSizeXXHDPI(int size) {
        this.size = (int) (size * CanvasInfo.XHD_SCALE);
    }

    /**
     * 设置文字颜色
     *
     * @param color int型文字颜色
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 设置文字字体
     *
     * @param typeface Typeface型文字字体
     */
    public void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * text must not be null, since its length is read. For multi-line text the width is
     * customWidth, else maxWidth, else the measured width, and the height is that of a
     * StaticLayout wrapped at that width. A single line gets its height from getFontHeight
     * instead.
     */
    public void updateSize(String text) {
        TextPaint pt = getPaint();
        if (customWidth != 0 && customHeight != 0) {
            width = customWidth;
            height = customHeight;
        } else {
            if (isMutilLine) {
                // The +2 is a margin over the measured advance, so a measurement of 40.3 gives
                // (int) 42.3 = 42.
                width = customWidth == 0 ? (maxWidth == 0 ? (int) (pt.measureText(text, 0, text.length()) + 2) : maxWidth) : customWidth;
                Alignment alignment = aligCenterX ? Alignment.ALIGN_CENTER : Alignment.ALIGN_NORMAL;
                StaticLayout layout = new StaticLayout(text, pt, width, alignment, 1.0F, 0.0F, false);
                height = customHeight == 0 ? layout.getHeight() : customHeight;
            } else {
                width = customWidth == 0 ? (int) (pt.measureText(text, 0, text.length()) + 2) : customWidth;
                height = customHeight == 0 ? getFontHeight(pt) : customHeight;
            }
            if (maxWidth != 0)
                width = width > maxWidth ? maxWidth : width;
        }
    }

    /**
     * 创建文字对应位图
     *
     * @param text 文字内容
     * @return 文字对应的Bitmap对象
     */
    public Bitmap create(String text) {
        Bitmap bmp = null;
        // updateSize calls getPaint again, but it returns this same shared object configured the
        // same way, so this reference still carries this instance's settings.
        TextPaint paint = getPaint();
        updateSize(text);
        if (width != 0 && height != 0) {
            int newWidth;
            if (isMutilLine) {
                newWidth = maxWidth == 0 ? width : maxWidth;
            } else {
                newWidth = width;
            }
            // A height of 0 is what tells createTextBitmap to wrap the text and take the bitmap
            // height from that layout, so the height from updateSize is not passed on here.
            int newHeight = isMutilLine ? 0 : height;
            bmp = createTextBitmap(text, newWidth, newHeight, widthOffset, heightOffset, paint, aligCenterX, aligCenterY, xOffset, yOffset, roundBackground, backgroundColor, roundRadius);
        }
        return bmp;
    }

    /**
     * The reset inside the static getPaint clears any style or bold left by an earlier instance
     * before this one's values are applied; style is set only when non-null.
     */
    private TextPaint getPaint() {
        TextPaint paint = getPaint(size, color, typeface);
        if (style != null) {
            paint.setStyle(style);
        }
        paint.setFakeBoldText(fakeBoldText);
        return paint;
    }


    //根据给定Paint计算字符高度
    public static int getFontHeight(Paint paint) {
        // Height runs from the font's top to its descent, rounded up, plus two pixels; for
        // example, top -15.2 and descent 4.1 give ceil(19.3) + 2 = 22.
        FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * A single paint serves all instances, so a paint returned earlier is changed by the next
     * getPaint call.
     */
    private static TextPaint mCustomTextPaint;

    private static TextPaint getPaint(float size, int color, Typeface typeface) {
        if (mCustomTextPaint == null) {
            mCustomTextPaint = new TextPaint();
        }
        // reset drops the typeface, style, fake bold and any CENTER alignment that
        // createTextBitmap left from an earlier bitmap.
        mCustomTextPaint.reset();
        mCustomTextPaint.setColor(color);
        if (typeface != null)
            mCustomTextPaint.setTypeface(typeface);
        mCustomTextPaint.setTextSize(size);
        mCustomTextPaint.setAntiAlias(true);
        mCustomTextPaint.setTextAlign(Align.LEFT);
        return mCustomTextPaint;
    }

    /**
     * 生成文字位图主函数
     *
     * @param text            	文字内容
     * @param maxWidth		  	位图最大宽度
     * @param maxHeight       	位图最大高度
     * @param widthOffset     	位图宽度偏差值
     * @param heightOffset    	位图高度偏差值
     * @param textPaint         字体画笔
     * @param roundRadius       文字背景圆角大小
     * @param backgroundColor   文字位图背景颜色
     * @param aligCenterX       x轴居中状态
     * @param aligCenterY       y轴居中状态
     * @return 文字位图
     */
    public static Bitmap createTextBitmap(String text, int maxWidth, int maxHeight, int widthOffset,
                                          int heightOffset, TextPaint textPaint, boolean aligCenterX, boolean aligCenterY, int xOffset,
                                          int yOffset, boolean roundBackground, int backgroundColor, float roundRadius) {

        if (text == null) {
            text = " ";
        }
        int startX = 0;
        int startY = 0;
        int realMaxWidth = maxWidth;
        StaticLayout textLayout = null;
        boolean isMutilLine = false;
        // A maxHeight of 0 selects multi-line mode: the text wraps at maxWidth plus widthOffset,
        // and the layout's height becomes maxHeight.
        if (maxHeight == 0) {//说明创建多行的文字
            Alignment alignment = aligCenterX ? Alignment.ALIGN_CENTER : Alignment.ALIGN_NORMAL;
            textLayout = new StaticLayout(text, textPaint, maxWidth + widthOffset, alignment, 1.0F, 0.0F, false);
            maxHeight = textLayout.getHeight();
            isMutilLine = true;
        }


        // The offsets enlarge the canvas to the right and bottom only; they do not move the text
        // origin.
        Bitmap bmp = Bitmap.createBitmap(maxWidth + widthOffset, maxHeight + heightOffset, Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        if (roundBackground) {
            // The background covers only the maxWidth by maxHeight area, so the offset margins
            // stay transparent.
            Rect rect = new Rect(startX, startY, maxWidth, maxHeight);
            RectF rectF = new RectF(rect);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);
            // Shrinks the width used for truncation by both corner radii, so 100 pixels with
            // radius 8 leaves 84; realMaxWidth keeps the unshrunk value for centring.
            maxWidth = (int) (maxWidth - roundRadius * 2);
        }

        float w = textPaint.measureText(text, 0, text.length());
        String resultStr = "";
        // Single-line text that is too wide keeps the longest prefix that still fits with "..."
        // appended. If even the first character plus "..." is too wide, resultStr stays empty and
        // no text is drawn.
        if (!isMutilLine && w > maxWidth) {
            int count = text.length();
            for (int i = 0; i < count; i++) {
                String tempStr = text.substring(0, i + 1) + "...";
                float tempWidth = textPaint.measureText(tempStr, 0, tempStr.length());
                if (tempWidth > maxWidth) {
                    break;
                }
                resultStr = tempStr;
            }
        } else {
            resultStr = text;
        }

        if (isMutilLine) {
            // maxHeight was set from this same layout's height, so the centring term is 0 and only
            // yOffset moves the text; xOffset has no effect in this branch.
            canvas.translate(0, aligCenterY ? ((maxHeight - textLayout.getHeight()) / 2f + yOffset) : yOffset);
            textLayout.draw(canvas);
        } else {
            FontMetrics fontMetrics = textPaint.getFontMetrics();

            float fontHeight = fontMetrics.bottom - fontMetrics.top;
            // y is the text baseline. Example: maxHeight 22, top -15.2, bottom 4.9 gives
            // fontHeight 20.1 and y = 22 - 0.95 - 4.9 - 1 = 15.15 centred, or 15.2 at the top.
            float y = aligCenterY ? (maxHeight - (maxHeight - fontHeight) / 2f - fontMetrics.bottom - 1) : -fontMetrics.top;
            // Centring uses realMaxWidth, the width before the radii were taken off, and CENTER
            // stays set on the shared paint until the next reset.
            if (aligCenterX) {
                textPaint.setTextAlign(Align.CENTER);
                canvas.drawText(resultStr, startX + realMaxWidth / 2 + xOffset, startY + y + yOffset, textPaint);
            } else {
                canvas.drawText(resultStr, startX + xOffset, startY + y + yOffset, textPaint);
            }
        }

        return bmp;
    }

}
