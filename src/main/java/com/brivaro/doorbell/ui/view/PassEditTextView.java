/*
 * Password field that draws each typed character itself, in a row of fixed-size cells centred
 * across the width, either as text or as filled dots. The constructor reads sizes, colours and the
 * drawing mode from PassEditTextView attributes and limits input to maxCount characters.
 * onSizeChanged works out the left edge of the row, and onDraw paints each character at the centre
 * of its cell. onTextChanged reports every edit to the OnFinishListener as complete or incomplete,
 * based on length.
 */
package com.brivaro.doorbell.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.brivaro.doorbell.commons.R;

//密码输入框
@SuppressLint("AppCompatCustomView")
public class PassEditTextView extends EditText {
    //方格的高度和宽度
    private int cellSize = 5;
    //密码个数
    private int maxCount = 12;
    //方格线的宽度
    private int lineWidth = 1;
    //方格线的颜色
    private int lineColor = 0xFFFFFFFF;
    //方格边框色
    private int stokesColor = 0xFFFFFFFF;
    //当前焦点在此方格上时的边框色
    private int focusStokeColor = 0xFFFFFFFF;
    //当前焦点在此方格上时的背景
    private int focusLineColor = 0xFFFFFFFF;
    //字符的颜色
    private int textColor = 0xFFFFFFFF;
    //字符的大小
    private int textSize = 48;
    //光标的位置
    private int cursorPos = 0;
    //是否画线，或是矩形
    private boolean drawLines = false;
    //每个框之间的距离
    private int spaceWidth = 0;
    //两边中间的横坐标起始值
    private int startX;
    //密码是否以小圆点显示
    private boolean drawCircles = false;
    //圆点的半径
    private int circleRadius = 10;
    //圆点的颜色
    private int circleColor = 0xFFFFFFFF;

    private OnFinishListener finishListener;

    /**
     * Only one of these paints is created, chosen by drawCircles at construction, and onDraw picks
     * its drawing path by the same flag.
     */
    private Paint textPaint;
    private Paint circlePaint;

    public PassEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Any attribute missing from the XML keeps the field default declared above.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PassEditTextView);

        if(typedArray != null) {
            cellSize = typedArray.getDimensionPixelSize(R.styleable.PassEditTextView_height, cellSize);
            // maxCount is read here because setFilters below uses it to cap input length. A count
            // from XML therefore changes both the cell layout and the allowed length.
            maxCount = typedArray.getInt(R.styleable.PassEditTextView_count, maxCount);
            lineWidth = typedArray.getDimensionPixelSize(R.styleable.PassEditTextView_lineWidth, lineWidth);

            lineColor = typedArray.getColor(R.styleable.PassEditTextView_lineColor, lineColor);
            focusLineColor = typedArray.getColor(R.styleable.PassEditTextView_focusLineColor, focusLineColor);
            focusStokeColor = typedArray.getColor(R.styleable.PassEditTextView_focusStokeColor, focusStokeColor);
            stokesColor = typedArray.getColor(R.styleable.PassEditTextView_stokesColor, stokesColor);
            textColor = typedArray.getColor(R.styleable.PassEditTextView_textEtColor, textColor);
            spaceWidth = typedArray.getDimensionPixelSize(R.styleable.PassEditTextView_spaceWidth, spaceWidth);
            textSize = typedArray.getDimensionPixelSize(R.styleable.PassEditTextView_textEtSize, textSize);
            drawCircles = typedArray.getBoolean(R.styleable.PassEditTextView_isDrawCircle, drawCircles);
            drawLines = typedArray.getBoolean(R.styleable.PassEditTextView_isDrawLine, drawLines);
            circleRadius = typedArray.getDimensionPixelSize(R.styleable.PassEditTextView_circleRadius, circleRadius);
            circleColor = typedArray.getColor(R.styleable.PassEditTextView_circleColor, circleColor);
            typedArray.recycle();
        }

        // A transparent background and hidden cursor remove the EditText's own decorations,
        // leaving only what onDraw paints.
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        initView();

    }

    private void initView() {
        initPaints();
    }

    //初始化画笔Paint
    private void initPaints() {
        if(!drawCircles) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);
        }else {
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setAntiAlias(true);
            circlePaint.setStrokeWidth(2.0f);
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(circleColor);
        }
    }

    /**
     * super.onDraw is not called, so the platform never renders the text; the characters appear
     * only through the custom drawing below.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawPlaceholders(canvas);
        drawCursor(canvas, cursorPos);
        if(!drawCircles) {
            drawChars(canvas);
        }else {
            drawCircleChars(canvas);
        }
    }

    private void drawCursor(Canvas canvas, int i) {

    }

    /**
     * 以小圆点方式画输入的字符
     *
     * @param canvas
     */
    private void drawCircleChars(Canvas canvas) {
        char[] chars = getText().toString().toCharArray();
        // Dots use the same horizontal cell centres as text. Their vertical centre is half a cell,
        // so they sit in a cellSize-high row along the top of the view.
        for (int i = 0; i < chars.length; i++) {
            drawCursor(canvas, i);
            //圆心
            int centerX = startX + i * cellSize + (spaceWidth * i) + (cellSize / 2);
            //圆心点Y坐标
            int centerY = (cellSize / 2);
            //画小圆点
            canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
        }
    }

    private void drawPlaceholders(Canvas canvas) {
        for (int i = 0; i < maxCount; i++) {
        }
    }

    /**
     * 以字符串显示文本
     *
     * @param canvas
     */
    private void drawChars(Canvas canvas) {
        char[] chars = getText().toString().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            drawCursor(canvas, i);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Centres each glyph vertically in a cell: cellSize/2 minus the average of the font's
            // top and bottom. With cellSize 40, top -30 and bottom 8, the baseline is 20 + 15 - 4
            // = 31.
            int baseline = (int) ((cellSize / 2) - fm.top / 2 - fm.bottom / 2);

            // 文字中心点置于输入框中心
            int startX = this.startX + i * cellSize + (spaceWidth * i)
                    + (cellSize / 2);
            // The local startX shadows the field and holds the cell centre. With field startX 32,
            // cellSize 40 and spaceWidth 5, character 1 is centred at 32 + 40 + 5 + 20 = 97.
            canvas.drawText(String.valueOf(chars[i]), startX, baseline, textPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A width too small for the cells and their spacing fails at layout time with an exception
        // instead of clipping.
        if (maxCount * cellSize + (maxCount - 1) * spaceWidth > w) {
            throw new IllegalArgumentException(
                    "View must be less than the width of the screen!");
        } else {
            // Centres the row in the view. With w 600, maxCount 12, cellSize 40 and spaceWidth 5,
            // the row is 480 + 55 = 535 wide, and startX = (600 - 480 - 55) / 2 = 32 after integer
            // division.
            startX = ((w - (cellSize * maxCount)) - (maxCount - 1) * spaceWidth) / 2;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The position just after the edited range. Typing one character at start 3 gives
        // cursorPos 4.
        cursorPos = start + lengthAfter;

        // Lengths 6 through 12 count as complete, regardless of maxCount. Empty text and every
        // other length are reported as incomplete. The listener is called on every change, not
        // just when the state flips.
        if (!TextUtils.isEmpty(text) && text.toString().length() >= 6 && text.toString().length() <= 12) {
            if (finishListener != null) {
                finishListener.onInputComplete(text.toString());
            }
        } else {
            if (finishListener != null) {
                finishListener.onInputIncomplete(text.toString());
            }
        }
        // Redraws so the cells reflect the new text right away.
        invalidate();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        finishListener = listener;
    }

    /**
     * Both callbacks receive the whole current text after each change.
     */
    public interface OnFinishListener {

        void onInputIncomplete(String txt);

        void onInputComplete(String txt);

    }
}
