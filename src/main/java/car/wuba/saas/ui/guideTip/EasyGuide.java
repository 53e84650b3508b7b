/*
 * Shows a guide overlay over an activity: a full-window EasyGuideView attached to the decor view
 * holds highlight areas, placed indicator views, a centred column of message lines and an optional
 * confirm button, and touches on it can dismiss the overlay or forward clicks to highlighted
 * views. When a target view and a transfer view are given, show registers this object as a global
 * layout listener. onGlobalLayout then waits until the target has a size, positions the transfer
 * view relative to it and starts an animation. In table-animation mode the overlay is never
 * attached; only the transfer view is added to the decor view and shaken until it is clicked or
 * ten seconds pass. dismiss undoes both modes and notifies the state listener, while Builder
 * collects the parts and builds the instance.
 */
package car.wuba.saas.ui.guideTip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.wuba.saas.ui.guideTip.anim.AnimUtils;
import car.wuba.saas.ui.guideTip.bean.Confirm;
import car.wuba.saas.ui.guideTip.bean.HighlightArea;
import car.wuba.saas.ui.guideTip.bean.Message;
import car.wuba.saas.ui.guideTip.bean.TipsView;
import car.wuba.saas.ui.guideTip.support.HShape;
import car.wuba.saas.ui.guideTip.support.OnStateChangedListener;
import car.wuba.saas.ui.guideTip.view.EasyGuideView;
import car.wuba.saas.ui.widgets.UiThreadHandler;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own layout listener so positioning happens only after the target is laid out; show
 * must run before dismiss, which uses mGuideView.
 */
public class EasyGuide implements ViewTreeObserver.OnGlobalLayoutListener {

    private EasyGuideView mGuideView;
    private FrameLayout mParentView;
    private Activity mActivity;
    private LinearLayout mTipView;

    /**
     * The constructor replaces these list fields with its arguments, so the initial empty lists do
     * not survive construction; the one-argument constructor leaves them null.
     */
    private List<HighlightArea> mAreas = new ArrayList<>();
    private List<TipsView> mIndicators = new ArrayList<>();
    private List<Message> mMessages = new ArrayList<>();
    private View mTargetView;
    private TipsView mTransferView;


    private Confirm mConfirm;
    private boolean dismissAnyWhere;
    private boolean performViewClick;
    /**
     * isMeasured limits onGlobalLayout to positioning and animating once per show; dismiss clears
     * it again.
     */
    private boolean isMeasured = false;
    private boolean isShow = false;
    private OnStateChangedListener listener;

    private boolean isTableAnim = false;
    /**
     * offsetY is read as dp when not positive and as raw pixels when positive; see onGlobalLayout.
     */
    private int offsetY = 0;

    public EasyGuide(Activity activity, View targetView, TipsView transferView,
                      List<HighlightArea> areas, List<TipsView> views,
                      List<Message> messages, Confirm confirm, boolean isDismissAnyWhere, boolean isPerformViewClick,
                      int offsetY, boolean isTableAnim) {
        mActivity = activity;
        mTargetView = targetView;
        mTransferView = transferView;
        mAreas = areas;
        mIndicators = views;
        mMessages = messages;
        mConfirm = confirm;
        dismissAnyWhere = isDismissAnyWhere;
        performViewClick = isPerformViewClick;
        this.isTableAnim = isTableAnim;
        this.offsetY = offsetY;

        // The decor view is cast to FrameLayout so the overlay and the table-mode transfer view
        // can be placed with FrameLayout params.
        mParentView = (FrameLayout) activity.getWindow().getDecorView();
    }

    public EasyGuide(Activity activity){
        // Bare instance: no target, transfer view, areas or messages, dismissal on any touch, and
        // zero offset.
        this(activity, null, null, null, null, null,null, true, false, 0, false);
    }


    public void dismiss() {
        isShow = false;
        isMeasured = false;
        // Stops listening for layout only when a target exists, matching show, which registers
        // only in that case.
        if(mTargetView != null){
            mTargetView.setRotation(0);
            mTargetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        mGuideView.removeAllViews();
        mGuideView.recyclerBitmap();
        // If the overlay is attached, removing it also takes the non-table transfer view, which
        // lives inside it; otherwise, in table mode, the transfer view sits directly in the decor
        // view and is removed on its own. Each branch fires onDismiss once, and when neither view
        // is attached no callback fires, so repeated calls stay silent.
        if (mParentView.indexOfChild(mGuideView)>0){
            //如果mGuideView被添加，移除
            mParentView.removeView(mGuideView);
            if(listener != null){
                listener.onDismiss();
            }
        }else if(mTransferView != null && mParentView.indexOfChild(mTransferView.view)>0){
            //没有mGuideView，开始动画，即使移除mGuideView，transferView还在，说明动画还没执行完，动画执行完成后，还是调用当前dismiss方法
            mParentView.removeView(mTransferView.view);
            if(listener != null){
                listener.onDismiss();
            }
        }
        // Cancels the pending ten-second auto-dismiss so it cannot run again after an earlier
        // dismiss.
        if(viewDismissRun!=null){
            UiThreadHandler.removeCallbacks(viewDismissRun);
            viewDismissRun = null;
        }
    }

    private ViewDismissRun viewDismissRun;

    /**
     * 当前点击区域是否在目标view内
     */
    public boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        //控件左边的X轴坐标+控件的宽度
        if (ev.getX() < (x) || ev.getX() > (x + view.getWidth()) || ev.getY() < y
                || ev.getY() > (y + view.getHeight())) {
            return false;
        }else {
            return true;
        }
    }

    public boolean isShowing() {
        // In table mode the overlay is never attached, so the presence of the transfer view
        // decides; this branch needs mTransferView to be non-null.
        if(isTableAnim){
            return (mParentView.indexOfChild(mTransferView.view)>0) || isShow;
        }else {
            return (mParentView.indexOfChild(mGuideView)>0) || isShow;
        }
    }

    /**
     * Reused by onGlobalLayout for the target's window position and the computed centre.
     */
    final int[] targetLocation = new int[2];
    final int[] targetCenter = new int[2];

    @Override
    public void onGlobalLayout() {
        // Passes where the target still has zero width or height return without setting
        // isMeasured, so a later layout pass retries.
        if(!isMeasured && mTargetView != null && mTransferView != null){
            int height = mTargetView.getHeight();
            if(height<=0 || mTargetView.getWidth()<=0) {
                return;
            }
            isMeasured = true;
            mTargetView.getLocationInWindow(targetLocation);
            int transferViewX = mTransferView.offsetX;
            int transferViewY = 0;

            if(isTableAnim){
                // Centres the transfer view over the target, clamped at the left edge: target left
                // 300, width 200 and transfer width 120 give 400 - 60 = 340, and a negative result
                // becomes 0. Outside table mode x stays the transfer view's own offsetX.
                targetCenter[0] = targetLocation[0] + mTargetView.getWidth()/2;
                targetCenter[1] = targetLocation[1] + mTargetView.getHeight()/2;
                targetCenter[0] = targetCenter[0] - mTransferView.params.width/2;
                transferViewX = Math.max(targetCenter[0], 0);
            }

            //非正值时放在目标上方，正值时放在目标底部以下
            if(offsetY <=0){
                // Example at density 2: target top 800, transfer height 100, offsetY -10 (dip2px
                // gives -19 after truncation) and transfer offsetY 0 give 800 - 100 + 19 = 719, so
                // a more negative offsetY moves it down towards the target. This reads
                // mTransferView.params, which must be non-null.
                transferViewY = targetLocation[1]-mTransferView.params.height -  dip2px(mActivity,  offsetY)+ dip2px(mActivity,mTransferView.offsetY);
            }else {
                // The positive offset is in pixels, not dp: target top 800, height 60 and offsetY
                // 20 give 840, overlapping the target's bottom by 20 px.
                transferViewY = targetLocation[1] + mTargetView.getHeight() - offsetY;
            }

            if(isTableAnim){
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mTransferView.params.width,mTransferView.params.height);
                layoutParams.leftMargin = transferViewX;
                layoutParams.topMargin = transferViewY;
                // Added straight to the decor view with margins, because the overlay is not
                // attached in this mode.
                mParentView.addView(mTransferView.view, layoutParams);
                final ObjectAnimator shark = AnimUtils.toSharkAnim(mTransferView.view, 8, 10000);
                shark.setInterpolator(new LinearInterpolator());
                // Created before the animation starts, since onAnimationStart posts this runnable
                // and dismiss cancels it.
                viewDismissRun =  new ViewDismissRun();
                mTransferView.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WmdaAgent.onViewClick(view);
                        dismiss();
                    }
                });
                shark.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);


                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The builder creates the transfer image invisible, so it appears only
                        // when the shake begins.
                        mTransferView.view.setVisibility(View.VISIBLE);
                        // Auto-dismisses after ten seconds unless a click on the transfer view
                        // dismisses first.
                        UiThreadHandler.postDelayed(viewDismissRun, 10 * 1000);
                    }
                });
                shark.start();

            }else {

                // Outside table mode the transfer view goes into the overlay at the computed
                // position, using addView's offset rules.
                addView(mTransferView.view, transferViewX, transferViewY, mTransferView.params);
                AnimatorSet set = new AnimatorSet();
                final ObjectAnimator shark = AnimUtils.toSharkAndScaleAnim(mTargetView, 3, 2000);
                final ObjectAnimator translationY = AnimUtils.toTransferYAnim(mTransferView.view, dip2px(mActivity, offsetY), 1500);
                shark.setInterpolator(new LinearInterpolator());
                translationY.setInterpolator(new LinearInterpolator());
                // The target shakes while the transfer view is hidden; the transfer view is shown
                // only when the shake ends.
                shark.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mTransferView.view.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        mTransferView.view.setVisibility(View.INVISIBLE);

                    }
                });

                set.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        dismiss();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);

                        dismiss();
                    }
                });
                set.play(shark);
                // translationY starts 2000 ms after the set starts; ending or cancelling the whole
                // set dismisses the guide, which also puts the target back to zero rotation.
                set.play(translationY).after(2000);
                set.start();
            }
        }

    }

    private class ViewDismissRun implements Runnable{

        @Override
        public void run() {
            dismiss();
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        this.listener = l;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void show() {
        if(mTargetView != null){
            // Registers for layout so onGlobalLayout can place the transfer view once the target
            // is measured; without a target no transfer animation runs.
            isShow = false;
            mTargetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        // A new overlay is built on every show; dismiss removes its children and recycles its
        // bitmap.
        mGuideView = new EasyGuideView(mActivity);
        mGuideView.setHightLightAreas(mAreas);

        mTipView = new LinearLayout(mActivity);
        mTipView.setLayoutParams(new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTipView.setOrientation(LinearLayout.VERTICAL);
        mTipView.setGravity(Gravity.CENTER_HORIZONTAL);

        // Indicators go into the overlay under addView's rules: Integer.MAX_VALUE centres,
        // negative values measure from the right or bottom.
        if (mIndicators != null) {
            for (TipsView item : mIndicators) {
                addView(item.view, item.offsetX, item.offsetY, item.params);
            }
        }


        if (mMessages != null) {
            int padding = dip2px(mActivity, 5f);
            for (Message message : mMessages) {
                TextView msgView = new TextView(mActivity);
                msgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                msgView.setPadding(padding, padding, padding, padding);
                msgView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
                msgView.setText(message.message);
                msgView.setTextColor(0xFFFFFFFF);
                // A text size of -1 selects the default of 12 sp for messages, and 13 sp for the
                // confirm button below.
                int textSize = message.textSize != -1 ? message.textSize : 12;
                msgView.setTextSize(textSize);
                mTipView.addView(msgView);
            }
        }

        if (mConfirm != null) {

            TextView confirmView = new TextView(mActivity);
            confirmView.setGravity(Gravity.CENTER);
            confirmView.setText(mConfirm.text);
            confirmView.setTextColor(0xFFFFFFFF);
            int textSize = mConfirm.textSize != -1 ? mConfirm.textSize : 13;
            confirmView.setTextSize(textSize);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            btnParams.topMargin = dip2px(mActivity, 10f);
            confirmView.setLayoutParams(btnParams);
            int btnPaddingH = dip2px(mActivity, 8f);
            int btnPaddingV = dip2px(mActivity, 5f);
            confirmView.setPadding(btnPaddingH, btnPaddingV, btnPaddingH, btnPaddingV);
            // A caller-supplied listener replaces the default dismiss entirely, so it must close
            // the guide itself if that is wanted.
            confirmView.setOnClickListener(mConfirm.listener == null ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    dismiss();
                }
            } : mConfirm.listener);

            mTipView.addView(confirmView);
        }

        // A touch listener is installed only when touches should dismiss or forward clicks;
        // otherwise the overlay has none.
        if (dismissAnyWhere || performViewClick) {
            mGuideView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Each highlight area is tested on release: a hit dismisses, reports the
                        // view to the listener and, if enabled, performs its click; a miss
                        // dismisses only with dismissAnyWhere. With no areas any release
                        // dismisses.
                        if (mAreas.size() > 0) {
                            for (HighlightArea area : mAreas) {
                                View view = area.mHightlightView;
                                if (view != null && inRangeOfView(view, event)) {
                                    dismiss();

                                    if(listener != null){
                                        listener.onHeightlightViewClick(view);
                                    }

                                    if (performViewClick) {
                                        view.performClick();
                                    }

                                } else if (dismissAnyWhere) {
                                    dismiss();
                                }
                            }

                        } else {
                            dismiss();
                        }

                        return false;
                    }
                    // Consuming the other actions, ACTION_DOWN among them, keeps the rest of the
                    // gesture, including its ACTION_UP, coming to this listener.
                    return true;
                }
            });
        }

        // onShow fires before anything is attached to the decor view.
        if(listener != null){
            listener.onShow();
        }

        // In table mode nothing is attached here, since onGlobalLayout adds the transfer view
        // later; otherwise the tip column is centred both ways in the overlay, which then fills
        // the decor view.
        if(!isTableAnim){
            addView(mTipView, Integer.MAX_VALUE, Integer.MAX_VALUE, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mParentView.addView(mGuideView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }

    }

    /**
     * Maps an x/y pair to RelativeLayout rules and margins: Integer.MAX_VALUE centres on that
     * axis, and a negative value aligns to the right or bottom edge with a margin of its
     * magnitude, e.g. x -30 and y -40 give right margin 30 and bottom margin 40. A null rlLp
     * becomes wrap-content params; passed params are changed in place.
     */
    private void addView(View view, int x, int y, RelativeLayout.LayoutParams rlLp) {
        if (rlLp == null) {
            rlLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Integer.MAX_VALUE 表示居中
        if (x == Integer.MAX_VALUE) {
            rlLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else if(x < 0) {
            rlLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rlLp.rightMargin = -x;
        }
        if (y == Integer.MAX_VALUE) {
            rlLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        } else if(y < 0) {
            rlLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rlLp.bottomMargin = -y;
        }

        // Views not centered with non-negative offsets get left margin x - 10 and top margin y.
        // For example, x 50 and y 120 give margins 40 and 120.
        if (x != Integer.MAX_VALUE) {
            rlLp.setMargins(x < 0 ? 0 : x - 10, y < 0 ? 0 : y, x < 0 ? -x : 0, y < 0 ? -y : 0);
        } else {
            rlLp.setMargins(0, y < 0 ? 0 : y, 0, y < 0 ? -y : 0);
        }

        mGuideView.addView(view, rlLp);
    }

    /**
     * Adds 0.5 before the int cast to round: 2.5 dp at density 1.5 gives 3.75 + 0.5 = 4.25, cast
     * to 4. Negative values truncate towards zero, so -10 dp at density 2 gives -19.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Plain division with no rounding, so the result may be fractional.
     */
    public static float px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    /**
     * Defaults: dismissal on any touch, no click forwarding, zero vertical offset and no table
     * animation. build passes these same list objects to the guide, so adding to the builder
     * afterwards changes the built guide's lists.
     */
    public static class Builder {

        Activity activity;
        List<HighlightArea> areas = new ArrayList<>();
        List<TipsView> views = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        View targetView;
        TipsView transferView;
        Confirm confirm;
        boolean dismissAnyWhere = true;
        boolean performViewClick;
        private int transfer = 0;
        private boolean isTableAnim = false;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addHightArea(View view, @HShape int type) {
            HighlightArea area = new HighlightArea(view,type);
            this.areas.add(area);
            return this;
        }

        public Builder addHightLightArea(HighlightArea area) {
            this.areas.add(area);
            return this;
        }

        public Builder addIndicator(int drawableRes, int x, int y) {
            ImageView ind = new ImageView(activity);
            ind.setImageResource(drawableRes);
            this.views.add(new TipsView(ind, x, y));
            return this;
        }

        public Builder addMessage(String message, int textSize) {
            this.messages.add(new Message(message,textSize));
            return this;
        }

        public Builder addTargetView(View view) {
            this.targetView = view;
            return this;
        }

        /**
         * The image starts INVISIBLE so the animations decide when it shows; onGlobalLayout reads
         * rlLp's height when the offset is not positive and its width in table mode, so a guide
         * with a target needs it non-null.
         */
        public Builder addTransferView(int drawableRes, int x, int y, RelativeLayout.LayoutParams rlLp) {
            ImageView img = new ImageView(activity);
            img.setImageResource(drawableRes);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setVisibility(View.INVISIBLE);
            this.transferView = new TipsView(img, x, y, rlLp);
            return this;
        }

        /**
         * 引导图相对目标view的纵向偏移
         * @param transfer
         */
        public Builder addTransferY(int transfer){
            // Stored as the guide's offsetY: dp above the target when not positive, pixels into
            // the target's bottom when positive.
            this.transfer = transfer;
            return this;
        }

        public Builder addView(View view, int x, int y) {
            this.views.add(new TipsView(view, x, y));
            return this;
        }

        public Builder addView(View view, int x, int y, RelativeLayout.LayoutParams rlLp) {
            this.views.add(new TipsView(view, x, y, rlLp));
            return this;
        }

        public EasyGuide build() {

            return new EasyGuide(activity,targetView,transferView, areas, views, messages, confirm, dismissAnyWhere,
                performViewClick, transfer, isTableAnim);
        }

        public Builder dismissAnyWhere(boolean value) {
            this.dismissAnyWhere = value;
            return this;
        }

        public Builder isTableAnim(boolean value){
            this.isTableAnim = value;
            return this;
        }

        public Builder performViewClick(boolean value){
            this.performViewClick = value;
            return this;
        }

        /**
         * Replaces any earlier confirm button; without a listener its click dismisses the guide.
         */
        public Builder setPositiveButton(String text, int size) {
            this.confirm = new Confirm(text, size);
            return this;
        }

        public Builder setPositiveButton(String text, int size, View.OnClickListener listener) {
            this.confirm = new Confirm(text, size, listener);
            return this;
        }
    }
}
