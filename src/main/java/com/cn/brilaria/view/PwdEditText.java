/*
 * Draws a numeric password field as a row of six outlined boxes over a solid background, with a
 * filled dot for each typed digit. The real text, the background and the cursor are hidden, so
 * only what onDraw paints is visible. A length filter caps the input at PWD_LENGTH. onTextChanged
 * records the length and redraws, and when the length equals PWD_LENGTH it passes the full text to
 * the OnInputFinishListener, if one is set.
 */
package com.cn.brilaria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.example.demotrade.R;

public class PwdEditText extends EditText{
	//输入View的宽高
	private int mWidth;
	private int mHeight;
	//输入密码框矩形线的颜色
	private final int RECT_COLOR = Color.LTGRAY;
	//密码点的颜色、大小，每个密码框间隔
	private int bgColor = R.color.comm_bg_shen;
	private int pwdColor = R.color.item_grey_4;
	private final int PWD_SPACING = 0;
	/**
	 * Dot radius before scaling. The constructor multiplies it by screen density, so at density
	 * 2.0 the value 10 becomes a 20 px radius.
	 */
	private int PWD_SIZE = 10;
	
	//[*]mInputLength:记录输入的长度
	private final int PWD_LENGTH = 6;
	private int mInputLength;
	//输入密码框矩形Rect
	private Rect mRect;
	//输入密码框矩形画笔
	private Paint mRectPaint;
	//输入密码画笔
	private Paint mPwdPaint;
	
	private Paint mBgRectPaint;
	
	public PwdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		//小圆点半径	
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		PWD_SIZE = (int) (PWD_SIZE * dm.density);
		//[-]去掉光标
		setCursorVisible(false);
		setEnabled(true);
		setFocusable(true);
		//输入类型(限定只能输入数字密码)
		setInputType(InputType.TYPE_CLASS_NUMBER);
        //设置显示最大长度
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(PWD_LENGTH) });
        // Text and background are transparent, so the typed digits never show; the painted boxes
        // and dots stand in for them.
        setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        setTextColor(context.getResources().getColor(android.R.color.transparent));
        mPwdPaint = new Paint();
        mPwdPaint.setColor(context.getResources().getColor(pwdColor));
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setAntiAlias(true);
        
        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setColor(RECT_COLOR);
        mRectPaint.setAntiAlias(true);
        
        mRect = new Rect();
        
        mBgRectPaint = new Paint();
        mBgRectPaint.setColor(context.getResources().getColor(bgColor));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		mWidth = getWidth();
		mHeight = getHeight();
		
		canvas.drawRect(0, 0, mWidth, mHeight, mBgRectPaint);
		// The width is split into six equal boxes. For 600 px, each box is 100 px wide, starting
		// at x 0, 100, ..., 500, and the dot centers are at 50, 150, ..., 550. Boxes are inset 2
		// px from the top and bottom.
		int rectWidth = (mWidth+PWD_SPACING) / 6;
		for (int i = 0; i < 6; i++) {
			//绘制每一个密码框的矩形
			mRect.left = (rectWidth+PWD_SPACING) * i;
			mRect.top = 2;
			mRect.right = mRect.left + rectWidth;;
			mRect.bottom = mHeight-mRect.top;
			canvas.drawRect(mRect, mRectPaint);
		}
		//[*]在已输入的每一个密码框中绘制圆点
		for (int i = 0; i < mInputLength; i++)
		{
			//中心点的x坐标 = 具体某一个密码框的左偏移量 + 密码框宽度的一半
			int x = rectWidth/2 + (rectWidth+PWD_SPACING) * i;
			//中心点的y坐标 = 密码框高度的一半
			int y = mHeight/2;
			canvas.drawCircle(x, y, PWD_SIZE, mPwdPaint);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		
		// Reading the length on every change keeps the dot count in step with deletions as well as
		// additions.
		mInputLength = text.toString().length();
		
		invalidate();
		
		// Fires on every change that leaves the text at six characters, not only the first change
		// that reaches six.
		if (PWD_LENGTH == mInputLength) {
			if (mOnInputFinishListener != null) {
				mOnInputFinishListener.onInputFinish(text.toString());
				
			}
		}
	}
	
	public interface OnInputFinishListener{
		void onInputFinish(String str);
	}
	
	private OnInputFinishListener mOnInputFinishListener;
	
	public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
		mOnInputFinishListener = onInputFinishListener;
	}
}
