/*
 * Lets rows of a RecyclerView be swiped off sideways and reports the adapter positions swiped left
 * or right. Every touch event the list passes to this listener goes through handleTouch. On a down
 * it finds the row under the finger. On a move past the touch slop it drags and fades that row. On
 * the up it either slides the row out or animates it back. A finished slide starts animateDismiss,
 * which shrinks the row's height; these collapses share a counter and a pending list, and only the
 * last one to end reports, restores and clears them.
 */
package app.ui.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.alraren.stickynote.TaskListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SwipeDismissTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Starts at 1 so the first handleTouch reads the list's width; any value below 2, such as 0
     * before layout, is read again on the next event.
     */
    public int viewWidth = 1;

    public RecyclerView recyclerView;

    /**
     * Rows whose height collapse has started; animateDismiss adds to it and it is emptied only
     * when the last running collapse ends.
     */
    public List<PendingDismissData> pendingDismisses = new ArrayList<>();

    /**
     * Raised when a slide-out starts and lowered when its collapse ends, so rows swiped while
     * another is still animating are all reported together once it reaches 0.
     */
    public int dismissAnimationRefCount = 0;

    public float downX;

    public float downY;

    public boolean swiping;

    /**
     * Obtained on a down over a row and recycled on up or cancel; move, up and cancel do nothing
     * while it is null.
     */
    public VelocityTracker velocityTracker;

    public int downPosition;

    public View downView;

    public int touchSlop;

    public int minFlingVelocity;

    public int maxFlingVelocity;

    public long animationDuration;

    /**
     * Must implement TaskListFragment.SwipeCallbacks, since every notification casts to that type;
     * an object that only implements DismissCallbacks would throw ClassCastException.
     */
    public DismissCallbacks callbacks;

    public boolean canSwipeLeft;

    public boolean canSwipeRight;

    /**
     * Alpha of the touched row at the down; the drag fades from it, a cancel restores it, and
     * animateDismiss resets every collapsed view to its latest value.
     */
    public float originalAlpha;

    public float translationX;

    /**
     * NO_POSITION means no dismiss is pending. Otherwise it holds the position being dismissed,
     * and new gestures on that row are ignored.
     */
    public int pendingDismissPosition = RecyclerView.NO_POSITION;

    /**
     * True only while the user drags the list itself, so downs and moves during that scroll start
     * no swipe.
     */
    public boolean scrolling;

    public interface DismissCallbacks {

    }

    /**
     * Plus or minus touchSlop, subtracted from the drag so the row starts moving from 0 instead of
     * jumping; with slop 8 and the finger 20 px right, the row sits at 12.
     */
    public int swipeOffset;

    public class PendingDismissData implements Comparable<PendingDismissData> {
        public int position;
        public View itemView;
        public boolean dismissRight;

        public PendingDismissData(int position, View itemView, boolean dismissRight) {
            this.position = position;
            this.itemView = itemView;
            this.dismissRight = dismissRight;
        }

        /**
         * Left swipes come before right swipes, each in descending order, so removing the entries
         * of one direction in array order never shifts a position of that direction still waiting
         * to be handled.
         */
        @Override
        public int compareTo(PendingDismissData other) {
            // false sorts before true; for example, left 3, right 5 and left 7 sort as 7, 3, 5.
            if (dismissRight != other.dismissRight) {
                return dismissRight ? 1 : -1;
            }
            // Sort by descending position
            return other.position - position;
        }
    }

    public SwipeDismissTouchListener(RecyclerView recyclerView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(recyclerView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // The platform minimum is multiplied by 16, which raises the fling threshold checked on
        // the up; a platform value of 50 px/s would become 800 px/s.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = recyclerView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                // Only SCROLL_STATE_DRAGGING counts, so a settling fling or an idle list lets
                // swipes start.
                scrolling = scrollState == RecyclerView.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    /**
     * Returns true only for a move while swiping; through onInterceptTouchEvent that makes
     * RecyclerView send the rest of the gesture to onTouchEvent, which calls back into this
     * method.
     */
    public final boolean handleTouch(MotionEvent motionEvent) {
        if (viewWidth < 2) {
            viewWidth = recyclerView.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // No tracker is obtained here, so the moves and up of this gesture are ignored.
                if (scrolling) {
                    return false;
                }

                // Find the child view that was touched (perform a hit test)
                Rect rect = new Rect();
                int childCount = recyclerView.getChildCount();
                int[] listViewCoords = new int[2];
                recyclerView.getLocationOnScreen(listViewCoords);
                // Raw screen coordinates minus the list's screen position give list coordinates,
                // the same space getHitRect reports each child's bounds in.
                int x = (int) motionEvent.getRawX() - listViewCoords[0];
                int y = (int) motionEvent.getRawY() - listViewCoords[1];
                View child;
                downView = null;
                // The first child containing the point wins; if the finger lands on no row,
                // downView stays null and no gesture is tracked.
                for (int i = 0; i < childCount; i++) {
                    child = recyclerView.getChildAt(i);
                    child.getHitRect(rect);

                    if (rect.contains(x, y)) {
                        downView = child;
                        break;
                    }
                }

                if (downView != null && pendingDismissPosition != recyclerView.getChildAdapterPosition(downView)) {
                    originalAlpha = downView.getAlpha();

                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                    downPosition = recyclerView.getChildAdapterPosition(downView);

                    ((TaskListFragment.SwipeCallbacks) callbacks).onItemPressed(downPosition);

                    canSwipeLeft = true;
                    ((TaskListFragment.SwipeCallbacks) callbacks).onSwipeStarted(downPosition);
                    canSwipeRight = true;

                    if (!canSwipeLeft && !canSwipeRight) {
                        downView = null;
                        break;
                    }

                    // The down itself is recorded so the velocity covers the whole gesture.
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                translationX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // A drag past half the width always dismisses; with viewWidth 1080 the row must
                // move more than 540 px, and its sign gives the direction.
                if (Math.abs(translationX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = translationX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX
                        && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (translationX < 0);
                    // dismiss is true only when velocity and drag have the same sign, so this
                    // direction matches the drag; for example, a drag of -100 px with a velocity
                    // of -1500 px/s dismisses left.
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                // A row already pending or without an adapter position is sent back instead of
                // being dismissed twice.
                if (dismiss && downPosition != pendingDismissPosition
                        && downPosition != RecyclerView.NO_POSITION) {
                    // dismiss
                    final View dismissView = downView;
                    final int dismissPosition = downPosition;
                    ++dismissAnimationRefCount;
                    // Holds only the latest slide-out, so a new down on that row is ignored until
                    // the batch ends.
                    pendingDismissPosition = downPosition;
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(dismissView);
                    // The row slides a full width in the swipe direction while fading to
                    // transparent.
                    animator.translationX(dismissRight ? viewWidth : -viewWidth);
                    animator.alpha(0.0F);
                    animator.setDuration(animationDuration);
                    animator.setListener(new ViewPropertyAnimatorListener() {
                                @Override
                                public void onAnimationStart(View view) {

                                }

                                @Override
                                public void onAnimationEnd(View view) {
                                    // The collapse starts only once the slide has finished.
                                    animateDismiss(dismissView, dismissPosition);
                                }

                                @Override
                                public void onAnimationCancel(View view) {

                                }
                            });
                } else {
                    // cancel
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(downView);
                    // ViewCompat.animate reuses one animator per view, so clearing the listener
                    // keeps a dismiss listener set earlier on this view from running when the row
                    // comes back.
                    animator.translationX(0.0F);
                    animator.alpha(originalAlpha);
                    animator.setDuration(animationDuration);
                    animator.setListener(null);
                }
                // Clearing the tracker and position ends the gesture; later moves and ups are
                // ignored until the next down over a row.
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                downView = null;
                downPosition = RecyclerView.NO_POSITION;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || scrolling) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // A swipe starts once the horizontal move passes the slop and the vertical move is
                // under half of it; with slop 8 and dx 20, dy 9 starts it but dy 10 does not.
                if (!swiping && Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    swipeOffset = (deltaX > 0 ? touchSlop : -touchSlop);
                }

                if (deltaX < 0 && !canSwipeLeft) {
                    swiping = false;
                }

                if (deltaX > 0 && !canSwipeRight) {
                    swiping = false;
                }

                if (swiping) {
                    downView.setTranslationX(deltaX - swipeOffset);
                    // Alpha falls linearly with distance and is clamped to 0 through
                    // originalAlpha; with alpha 1, width 1000 and dx 250 it is 0.75, and any drag
                    // past the width gives 0.
                    downView.setAlpha(Math.max(0, Math.min(originalAlpha,
                            originalAlpha * (1 - Math.abs(deltaX) / viewWidth))));
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // A row that never moved needs no animation back; the state is reset either way.
                if (downView != null && swiping) {
                    // cancel
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(downView);
                    animator.translationX(0.0F);
                    animator.alpha(originalAlpha);
                    animator.setDuration(animationDuration);
                    animator.setListener(null);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                downView = null;
                downPosition = RecyclerView.NO_POSITION;
                swiping = false;
                break;
            }
        }

        return false;
    }

    //生成属性动画，使item动起来~
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void animateDismiss(final View dismissView, final int dismissPosition) {
        // The same LayoutParams object is changed on every frame; its height before the collapse
        // is kept so the view can be restored afterwards.
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = lp.height;

        // The height runs from the current height down to 1, so a 120 px row shrinks from 120 to 1
        // over animationDuration.
        ValueAnimator animator = ValueAnimator.ofInt(dismissView.getHeight(), 1).setDuration(animationDuration);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                --dismissAnimationRefCount;
                // Only the last running collapse to end reports the batch; earlier ones just lower
                // the count.
                if (dismissAnimationRefCount == 0) {
                    Collections.sort(pendingDismisses);

                    final int[] dismissPositions = new int[pendingDismisses.size()];
                    // With pending left 3, right 5 and left 7, the array is 7, 3, 5 and lefts is
                    // 2, so onDismissedLeft gets 7 and 3 and onDismissedRight gets 5.
                    int lefts = 0;
                    // The array keeps the sorted order: left swipes, then right swipes.
                    for (int i = pendingDismisses.size() - 1; i >= 0; i--) {
                        dismissPositions[i] = pendingDismisses.get(i).position;
                        lefts += pendingDismisses.get(i).dismissRight ? 0 : 1;
                    }
                    // Each row is reported through the direction it was swiped in.
                    if (lefts > 0) {
                        ((TaskListFragment.SwipeCallbacks) callbacks).onDismissedLeft(recyclerView, Arrays.copyOfRange(dismissPositions, 0, lefts));
                    }
                    if (lefts < dismissPositions.length) {
                        ((TaskListFragment.SwipeCallbacks) callbacks).onDismissedRight(recyclerView, Arrays.copyOfRange(dismissPositions, lefts, dismissPositions.length));
                    }
                    downPosition = RecyclerView.NO_POSITION;

                    // Puts back the alpha, offset and height that the slide and collapse changed,
                    // using the height captured by the collapse that ended last.
                    for (PendingDismissData pendingDismiss : pendingDismisses) {
                        // Reset view presentation
                        pendingDismiss.itemView.setAlpha(originalAlpha);
                        pendingDismiss.itemView.setTranslationX(0);
                        ViewGroup.LayoutParams lp = pendingDismiss.itemView.getLayoutParams();
                        lp.height = originalHeight;
                        pendingDismiss.itemView.setLayoutParams(lp);
                    }

                    // Send a cancel event
                    long time = SystemClock.uptimeMillis();
                    MotionEvent cancelEvent = MotionEvent.obtain(time, time,
                            MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    // An ACTION_CANCEL sent through the list tells its touch handling, this
                    // listener included, that any gesture in progress has ended.
                    recyclerView.dispatchTouchEvent(cancelEvent);

                    // Emptied after reporting, so the next batch starts fresh and its rows can be
                    // swiped again.
                    pendingDismisses.clear();
                    pendingDismissPosition = RecyclerView.NO_POSITION;
                }
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Writing the animated height and setting the params again makes the list lay out
                // the shorter row on every frame.
                lp.height = (int) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(lp);
            }
        });

        // The entry is added before start() so it exists when the end listener runs. The slide has
        // ended, so the row's translation gives the direction it was swiped in.
        pendingDismisses.add(new PendingDismissData(dismissPosition, dismissView, dismissView.getTranslationX() > 0));

        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return handleTouch(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // The result is not used here; on this path RecyclerView has already claimed the gesture.
        handleTouch(e);
    }

    /**
     * A child's request to stop interception leaves any gesture this listener is tracking
     * unchanged.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
