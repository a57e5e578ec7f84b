/*
 * Draws thirteen dots along an arc above a centre point and colours each one magenta or white from
 * the level held in MainActivity.pinColorButton, which makes a level meter around a knob.
 * setArcValue sets the arc's radius, centre and dot size. changeColorDots only asks for a redraw,
 * so onDraw reads the shared level again. One of them must be called after the level or the layout
 * changes, or the view keeps showing the old state.
 */
package com.elmeza.booster.master;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class CircleDots extends View {
	Paint progressPaint;
	private int dotRadius = 10;
	private float bounceDotRadius = 10;
	private int dotPosition = 1;
	private int dotAmount = 10;
	private float circleRadius = 168;
	float centerX = 180, centerY = 190;
	Bitmap btp;
	public CircleDots(Context context) {
		super(context);
	}
	public CircleDots(Context context, AttributeSet attrs) {
		super(context, attrs);
		BitmapFactory.Options option = new BitmapFactory.Options();
		btp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.volume_btn_back, option);
	}
	public CircleDots(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
	}
	
	/**
	 * Until this runs, the view uses the field defaults: radius 168, centre (180, 190) and dot
	 * radius 10.
	 */
	public void setArcValue(float radii,float x,float y, float dotsRadii)
	{
		circleRadius=radii;
		centerX=x;
		centerY=y;
		bounceDotRadius=dotsRadii;
		invalidate();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A single Paint is reused for every dot, and its colour is set again on each pass of the
		// loop.
		progressPaint = new Paint();
		  int i;
		  int circle = 13;
		 for(i=1;i<=circle;i++)
		  {
			  // dots are placed 13 degrees apart, going counter-clockwise
			  float angle = -i*13*0.017453292f;
			  float x = centerX+circleRadius*(float)Math.cos(angle);
			  float y = centerY +circleRadius*(float)Math.sin(angle);
		  // With pinColorButton 3, the dots with i from 10 to 13 are lit. The knob's lowest level,
		  // 0, lights the last dot alone, and its highest, 12, lights all of them.
		  if(circle-MainActivity.pinColorButton<=i)
		  {
			  progressPaint.setColor(Color.parseColor("#ff00ff"));
		  }
		  else{
			  progressPaint.setColor(Color.parseColor("#ffffff"));
		  }
			
	  canvas.drawCircle(x, y,bounceDotRadius, progressPaint);
		
		  }
	}
	public void changeColorDots()
	{
		invalidate();
	}
	private void startAnimation() {

		BounceAnimation bounceAnimation = new BounceAnimation();
		// Each 150 ms cycle repeats with no end, and each repeat moves dotPosition one step.
		bounceAnimation.setDuration(150);
		bounceAnimation.setRepeatCount(Animation.INFINITE);
		bounceAnimation.setInterpolator(new LinearInterpolator());
		bounceAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

				// dotPosition counts from 1 up to dotAmount (10), then wraps back to 1.
				dotPosition ++;

				if (dotPosition > dotAmount) {

					dotPosition = 1;
				}

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		startAnimation(bounceAnimation);
	}

	private class BounceAnimation extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// A redraw is requested on every animation frame.
			invalidate();
		}

	}
	
}
