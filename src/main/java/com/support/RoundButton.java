/*
 * Draws a knob bitmap turned by a Matrix and lets a drag rotate it between MIN_DEGREE and
 * MAX_DEGREE. Each move event turns the touch point into an angle about the bitmap centre and maps
 * it to 0 to 360. It then rotates the matrix, redraws and reports the degree and a 0 to 100 value
 * to the listener. onDraw passes the offset from MIN_DEGREE, held in the static ROTATE_ANGLE, to
 * MainActivity's dot display.
 */
package com.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elmeza.booster.master.MainActivity;
import com.elmeza.booster.master.R;

public class RoundButton extends View {
	public static int MAX_DEGREE = 360;
	public static int MIN_DEGREE = 120;
	public static int ROTATE_ANGLE = 0;
	Bitmap btp;
	Matrix matrix;
	Matrix savedMatrix;
	Handler handler;
	Paint paint, drawpaint;
	int currentDegree = 0;
	int last_value_2 = 0;
	float oldrotation;
	float new_x, new_y;
	OnRegulatorChange regulatorInterface;
	int newvalue, oldvalue;
	private int dotRadius = 10;
	private int dotAmount = 10;
	private int circleRadius = 60;
	private int dotPosition = 1;
	int CURRENT_DEGREE = RoundButton.MIN_DEGREE;
	MainActivity ctx;

	public RoundButton(Context context) {
		super(context);
	}

	public RoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast requires this view to be inflated inside MainActivity.
		ctx = (MainActivity) context;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		btp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.volume_btn_top, opt);
		matrix = new Matrix();
		savedMatrix = new Matrix();
		handler = new Handler();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		drawpaint = new Paint();
		drawpaint.setAntiAlias(true);
		drawpaint.setFilterBitmap(true);
		drawpaint.setColor(Color.parseColor("#29c0ff"));
		circleRadius = btp.getWidth() / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(btp, matrix, paint);
		setRotation(33);
		// Example: CURRENT_DEGREE 360 gives 240, and 240 / 19 = 12 by integer division; at 120 it
		// gives 0.
		RoundButton.ROTATE_ANGLE = CURRENT_DEGREE - RoundButton.MIN_DEGREE;
		ctx.updateDots(RoundButton.ROTATE_ANGLE / 19);
	}

	public void setMatrix(int Degree) {
		// setRotate replaces any earlier rotation, and nothing here calls invalidate.
		matrix.setRotate(Degree, btp.getWidth() / 2, btp.getHeight() / 2);
		CURRENT_DEGREE = Degree;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_MOVE:
			new_x = event.getX(0);
			new_y = event.getY(0);
			float new_rotation = rotation(new_x, new_y);

			newvalue = (int) getActualDegree(new_rotation);

			// Angles outside 120 to 360 are ignored, so the knob stops at either end.
			if ((newvalue <= RoundButton.MAX_DEGREE)
					&& (newvalue >= RoundButton.MIN_DEGREE)) {
				matrix.setRotate(newvalue, btp.getWidth() / 2,
						btp.getHeight() / 2);
				invalidate();
				if (regulatorInterface != null) {
					// CURRENT_DEGREE, which onDraw uses for the dots, changes only here, inside
					// the listener check.
					CURRENT_DEGREE = (int) getActualDegree(new_rotation);
					regulatorInterface.OnChange((int) getActualDegree(new_rotation));
					regulatorInterface.OnChangePercentage(RoundButton
							.rangeConversion(
									(int) getActualDegree(new_rotation),
									RoundButton.MIN_DEGREE, RoundButton.MAX_DEGREE,
									100, 0));

					oldvalue = newvalue;
				}
				currentDegree = newvalue;
			}
			break;
		}
		// Returning true for every event, ACTION_DOWN included, keeps the gesture's move events
		// coming to this view.
		return true;
	}

	public float rotation(float newx, float newy) {
		float cY = btp.getHeight() / 2;
		float cX = btp.getWidth() / 2;
		// Screen y grows downward, so the angle runs clockwise from the right, in -180 to 180.
		return (float) Math.toDegrees(Math.atan2(newy - cY, newx - cX));
	}

	public void setonRegulatorChangeListener(OnRegulatorChange listener) {
		this.regulatorInterface = listener;
	}

	private float getActualDegree(float inputDeg) {
		float actualDeg = inputDeg;
		// Maps negative angles into 0 to 360: -90 gives 180 + 90 = 270.
		if (inputDeg >= -180 && inputDeg <= -1) {
			float extra = inputDeg - (-180);
			actualDeg = 180 + extra;
		}
		return actualDeg;

	}

	public static int rangeConversion(int OldValue, int OldMin, int OldMax,
			int NewMax, int NewMin) {
		int NewValue;
		int OldRange = (OldMax - OldMin);
		if (OldRange == 0)
			NewValue = NewMin;
		else {
			int NewRange = (NewMax - NewMin);
			// The new max comes before the new min. Example from onTouchEvent: 240 over 120..360
			// to 100..0 gives (120 * 100) / 240 + 0 = 50.
			NewValue = (((OldValue - OldMin) * NewRange) / OldRange) + NewMin;
		}
		return NewValue;
	}

	private void animation() {
		currentDegree -= 2;

		matrix.postRotate(-2, btp.getWidth() / 2, btp.getHeight() / 2);
		invalidate();
	}
}
