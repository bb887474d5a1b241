/*
 * Stacks header, refreshable view and footer vertically, with padding that hides both indicators,
 * and shows an indicator by scrolling the whole layout. Touches pass to the child until
 * checkForPull picks an indicator. After that, onTouchEvent calls pullTo while the finger moves
 * and release when it lifts. release either springs back or enters the refreshing state and calls
 * the listener. All touch handling stays off until onRefreshComplete clears mRefreshing and
 * mPulled, the state every step shares.
 */
package com.lornenor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetra.R;

/**
 * Wraps a refreshable view T between a pull indicator above it and one below it. Both indicators
 * lie outside the visible area (negative padding); a pull scrolls one of them into view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
	/**
	 * The indicator moves by the finger's distance divided by this.
	 */
	private static final float FRICTION = 2.0f;

	public enum Mode
	{
		/**
		 * No pull: every touch goes to the refreshable view.
		 */
		DISABLED,
		/**
		 * Pull down at the start of T, and pull up at its end.
		 */
		BOTH
	}

	public interface OnRefreshListener2<V extends View>
	{
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final TextView mHeader;
	private final TextView mFooter;
	/**
	 * Height of each indicator in pixels, 60dp scaled by density; it is also the pull distance
	 * needed to refresh.
	 */
	private final int mIndicatorHeight;
	/**
	 * The finger must move beyond this many pixels before a gesture can count as a pull.
	 */
	private final int mTouchSlop;

	private Mode mMode = Mode.DISABLED;
	private OnRefreshListener2<T> mOnRefreshListener;
	/**
	 * Y of the gesture's ACTION_DOWN; every pull distance is measured from it.
	 */
	private float mInitialY;
	/**
	 * The indicator being pulled or refreshing; null while idle.
	 */
	private TextView mPulled;
	/**
	 * Set by a completed pull and cleared only by onRefreshComplete; while it is set, both touch
	 * handlers return false.
	 */
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Example: at a density of 2.0 this is 120 px.
		mIndicatorHeight = Math.round(60 * getResources().getDisplayMetrics().density);
		mHeader = createIndicator(context);
		mRefreshableView = createRefreshableView(context);
		mFooter = createIndicator(context);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight));
		// Height 0 with weight 1 gives the refreshable view all the space left after the two
		// indicators.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight));
		// Negative top and bottom padding of one indicator height put the header above and the
		// footer below the visible area. Scrolling by that height brings one of them back.
		setPadding(0, -mIndicatorHeight, 0, -mIndicatorHeight);
	}

	private static TextView createIndicator(Context context)
	{
		TextView indicator = new TextView(context);
		indicator.setGravity(Gravity.CENTER);
		indicator.setText(R.string.pull_to_refresh_pull);
		return indicator;
	}

	protected abstract T createRefreshableView(Context context);

	/**
	 * @return true when T shows its start, so a pull down may begin
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * @return true when T shows its end, so a pull up may begin
	 */
	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView()
	{
		return mRefreshableView;
	}

	public void setMode(Mode mode)
	{
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener)
	{
		mOnRefreshListener = listener;
	}

	/**
	 * Hides the indicator and accepts the next pull.
	 */
	public void onRefreshComplete()
	{
		mRefreshing = false;
		mPulled = null;
		// Scroll 0 is the idle position, where the padding hides both indicators.
		scrollTo(0, 0);
		mHeader.setText(R.string.pull_to_refresh_pull);
		mFooter.setText(R.string.pull_to_refresh_pull);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (mMode == Mode.DISABLED || mRefreshing)
		{
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			mInitialY = event.getY();
			// Every new gesture starts with no indicator chosen, so a pull from an earlier gesture
			// cannot carry over.
			mPulled = null;
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE && mPulled == null)
		{
			// Checked only while no indicator is chosen; until one is, the child view keeps
			// receiving the events.
			checkForPull(event.getY());
		}
		// Once a pull begins, the rest of the gesture comes to onTouchEvent.
		return mPulled != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (mMode == Mode.DISABLED || mRefreshing)
		{
			return false;
		}
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				mPulled = null;
				// Returning true keeps the rest of a gesture that no child took here, so it can
				// still become a pull.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (mPulled == null)
				{
					// Same check as in onInterceptTouchEvent, for gestures that arrive here
					// directly.
					checkForPull(event.getY());
				}
				if (mPulled != null)
				{
					pullTo(event.getY());
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mPulled != null)
				{
					release();
				}
				return true;
		}
		// Other actions, such as extra pointers, are left unconsumed.
		return false;
	}

	private void checkForPull(float y)
	{
		// A positive dy means the finger moved down.
		float dy = y - mInitialY;
		// Example: with a slop of 16 px, a move 20 px down at the start of T picks the header. A
		// move of only 10 px picks nothing, and the next move is checked again.
		if (dy > mTouchSlop && isReadyForPullStart())
		{
			mPulled = mHeader;
		}
		else if (dy < -mTouchSlop && isReadyForPullEnd())
		{
			mPulled = mFooter;
		}
	}

	private void pullTo(float y)
	{
		// Example: a finger going from y=100 to y=400 gives round(-300 / 2) = -150. A header pull
		// scrolls to -150, and with 120 px indicators it shows the release text.
		int distance = Math.round((mInitialY - y) / FRICTION);
		// The header opens downwards (negative scroll), the footer upwards.
		int scroll = mPulled == mHeader ? Math.min(distance, 0) : Math.max(distance, 0);
		scrollTo(0, scroll);
		// The text switches at the same threshold that release uses, so it tells the user in
		// advance what lifting the finger will do.
		mPulled.setText(Math.abs(scroll) >= mIndicatorHeight ? R.string.pull_to_refresh_release
				: R.string.pull_to_refresh_pull);
	}

	/**
	 * Past the indicator's height the pull refreshes; short of it, the indicator springs back.
	 */
	private void release()
	{
		// Example: released at scroll -80 with 120 px indicators, the indicator springs back and
		// the listener is not called.
		if (Math.abs(getScrollY()) < mIndicatorHeight)
		{
			onRefreshComplete();
			return;
		}
		// Set before the listener runs, so a listener that calls onRefreshComplete right away
		// still leaves the view idle.
		mRefreshing = true;
		// Snaps to exactly one indicator height, however far the finger went, so the whole
		// indicator shows while refreshing.
		scrollTo(0, mPulled == mHeader ? -mIndicatorHeight : mIndicatorHeight);
		mPulled.setText(R.string.pull_to_refresh_refreshing);
		// With no listener, the view stays refreshing until onRefreshComplete is called.
		if (mOnRefreshListener != null)
		{
			if (mPulled == mHeader)
			{
				mOnRefreshListener.onPullDownToRefresh(this);
			}
			else
			{
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}
}
