/*
 * Backs the JS LottieAnimationView component with Lottie's own view, applying three props: the
 * animation JSON, looping and whether to play. The playback props act on the view's current state
 * when they are set.
 */
package com.dortefen.rn.support.view.lottie;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * &lt;LottieView&gt; of JS: plays a Lottie animation given as JSON text.
 */
public class LottieAnimationViewManager extends SimpleViewManager<LottieAnimationView> {

    @Override
    public String getName() {
        return "LottieAnimationView";
    }

    @Override
    protected LottieAnimationView createViewInstance(ThemedReactContext reactContext) {
        return new LottieAnimationView(reactContext);
    }

    @ReactProp(name = "sourceJson")
    public void setSourceJson(LottieAnimationView view, String json) {
        if (json != null) {
            // A null JSON keeps the current animation. The null cache key means the parsed
            // composition is not cached.
            view.setAnimationFromJson(json, null);
        }
    }

    @ReactProp(name = "loop")
    public void setLoop(LottieAnimationView view, boolean loop) {
        // INFINITE repeats without end, while 0 plays the animation once.
        view.setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
    }

    @ReactProp(name = "autoPlay")
    public void setAutoPlay(LottieAnimationView view, boolean autoPlay) {
        // The one prop both starts and stops playback; false cancels an animation already running.
        if (autoPlay) {
            view.playAnimation();
        } else {
            view.cancelAnimation();
        }
    }
}
