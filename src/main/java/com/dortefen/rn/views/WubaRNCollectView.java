/*
 * Shows a collect icon that can sit in a disabled, normal or pressed state, and plays a short
 * burst in which three small icons fly up along arcs and fade. startAnimaiton launches the first
 * icon. The start of each animation set then posts the next step to mHandler 120 ms later, with
 * index counting the steps. Messages 1 and 2 launch the second and third icons, and message 3
 * applies setPressedState, so the icons start about 0, 120 and 240 ms in and the pressed state
 * follows about 120 ms after that.
 */
package com.dortefen.rn.views;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dortefen.rn.R;
import com.dortefen.rn.common.log.WubaRNLogger;

public class WubaRNCollectView extends RelativeLayout implements Animation.AnimationListener {

    private ImageView imgView;
    private ImageView imgView1;
    private ImageView imgView2;
    private ImageView imgView3;
    private View view;
    private boolean mPressed;
    private int index = 0;

    // Chains the three flying icons: each animation start schedules the next step by index
    private WubaRNHandler mHandler = new WubaRNHandler() {

        @Override
        public void handleMessage(Message msg) {
            WubaRNLogger.d("zzp", "handleMessage=" + msg.what);
            switch (msg.what) {
                case 1:
                    AnimationSet animationSet = getAnimationSet(20f, -40f);
                    imgView2.startAnimation(animationSet);
                    break;
                case 2:
                    AnimationSet animationSet1 = getAnimationSet(-20f, -45f);
                    imgView3.startAnimation(animationSet1);
                    break;
                case 3:
                    setPressedState();
                    break;
            }
        }

        // Gates delivery in WubaRNHandler: with no context, or once the hosting Activity is
        // finishing, queued steps are dropped, and any other context never blocks them.
        @Override
        public boolean isFinished() {
            if (getContext() == null) {
                return true;
            }
            if (getContext() instanceof Activity) {
                return ((Activity) getContext()).isFinishing();
            }
            return false;
        }
    };

    /**
     * Builds one 600 ms flight in which the arc and a fade from opaque to clear share the set's
     * interpolator and duration. The offsets are absolute pixels, so for (-30, -55) the icon peaks
     * 55 px up halfway through and lands 60 px left of where it started. Registering this view as
     * listener is what drives the chain in onAnimationStart.
     */
    private AnimationSet getAnimationSet(float xtop, float ytop) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(600);
        Animation translateAnimation = new WubaRNParabolaTranslateAnimation(xtop, ytop);
        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(this);
        return animationSet;
    }

    /**
     * The field initializer for mHandler runs before initView, so construction must happen on a
     * thread that has a Looper.
     */
    public WubaRNCollectView(Context context) {
        super(context);
        initView(context);
    }

    public WubaRNCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WubaRNCollectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        view = View.inflate(context, R.layout.rn_collect_anim_layout, null);
        addView(view);
        imgView1 = (ImageView) view.findViewById(R.id.img_view_big);
        imgView2 = (ImageView) view.findViewById(R.id.img_view_middle);
        imgView3 = (ImageView) view.findViewById(R.id.img_view_small);
        imgView = (ImageView) view.findViewById(R.id.img_view);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        WubaRNLogger.d("zzp", "on Animation Start");
        // Pre-increment makes the first start post 1, the second 2 and the third 3; startAnimaiton
        // resets index to 0 so each run begins at 1 again.
        mHandler.sendEmptyMessageDelayed(++index, 120);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void setDisabledState() {
        imgView.setImageResource(R.drawable.rn_wb_collect_normal);
        imgView1.setVisibility(View.GONE);
        imgView2.setVisibility(View.GONE);
        imgView3.setVisibility(View.GONE);
        view.setEnabled(false);
        imgView.setEnabled(false);
    }

    public void setNormalState() {
        imgView.setImageResource(R.drawable.rn_wb_collect_normal);
        imgView1.setVisibility(View.GONE);
        imgView2.setVisibility(View.GONE);
        imgView3.setVisibility(View.GONE);
        mPressed = false;
        view.setEnabled(true);
    }

    /**
     * Toggles only the inflated child, not this layout; startAnimaiton uses it to disable the
     * child for the run, and the state methods enable it again directly.
     */
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }


    /**
     * Reached at the end of the chain through message 3, and hiding the small icons here ends
     * their flight even before their fades complete.
     */
    public void setPressedState() {
        imgView.setImageResource(R.drawable.rn_wb_collect_pressed);
        imgView1.setVisibility(View.GONE);
        imgView2.setVisibility(View.GONE);
        imgView3.setVisibility(View.GONE);
        mPressed = true;
        view.setEnabled(true);
    }

    public void startAnimaiton() {
        this.setEnabled(false);
        mPressed = false;
        imgView.setImageResource(R.drawable.rn_wb_collect_pressed);
        imgView1.setVisibility(View.VISIBLE);
        imgView2.setVisibility(View.VISIBLE);
        imgView3.setVisibility(View.VISIBLE);

        index = 0;

        AnimationSet animationSet = getAnimationSet(-30f, -55f);
        imgView1.startAnimation(animationSet);
    }
}
