/*
 * Plays a frame-by-frame sequence on the view's background each time it becomes visible, but only
 * after setOpenAnim(true). setVisibility creates a main-looper Handler that runs the runnable
 * every 200 ms, moving forCount through res, then settling on forRes and starting anim; hiding the
 * view cancels pending posts and clears the animation.
 */
package android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.demotrade.R;

public class CustomImageLoadView extends ImageView {
	int[] res = new int[] { R.drawable.ic1,
			 R.drawable.ic2, R.drawable.ic3,
			 R.drawable.ic4, R.drawable.ic5,
			 R.drawable.ic6, R.drawable.ic7,
			 R.drawable.ic8, R.drawable.ic9 };
	int forRes = R.drawable.ic10;
	private Animation anim;
	private Handler handler;
	private int forCount = 0;
	/**
	 * Gates all animation work in setVisibility; while false, the override behaves like a plain
	 * ImageView.
	 */
	private boolean isOpenAnim = false;
	/**
	 * Stops the sequence from restarting when VISIBLE is set again while frames are still running.
	 */
	private boolean isShowAnim = false;

	public CustomImageLoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomImageLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomImageLoadView(Context context) {
		super(context);
	}

	public void setOpenAnim(boolean isOpenAnim) {
		this.isOpenAnim = isOpenAnim;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (isOpenAnim) {
			if (handler == null) {
				handler = new Handler(getContext().getMainLooper());
			}

			if (anim == null) {
				anim = AnimationUtils.loadAnimation(getContext(), R.anim.roal);
			}

			if (visibility == View.VISIBLE) {
				if (!isShowAnim) {
					isShowAnim = true;
					setBackgroundColor(getContext().getResources().getColor(
							R.color.comm_null));
					// Reset so that each showing starts from res[0]; the first frame appears 200
					// ms after this call.
					forCount = 0;
					handler.postDelayed(runnable, 200);
				}

			} else {
				isShowAnim = false;
				handler.removeCallbacks(runnable);
				this.clearAnimation();
			}
		}

	}

	// Steps through the frame images, then shows the final image with the animation
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (forCount >= res.length) {
				CustomImageLoadView.this.setBackgroundResource(forRes);
				CustomImageLoadView.this.startAnimation(anim);
			} else {
				CustomImageLoadView.this.setBackgroundResource(res[forCount]);
				forCount++;
				handler.postDelayed(runnable, 200);
			}
		}
	};
}
