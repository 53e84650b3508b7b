/*
 * Static helpers that build keyframed ObjectAnimators for a View: a scale-and-rotate pulse, a
 * vertical jitter, and a slide along translationY. Each one returns an animator with its duration
 * set but not started, so the caller decides when to call start() and can add listeners first.
 * Keyframe fractions are shares of that duration.
 */
package car.wuba.saas.ui.guideTip.anim;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimUtils {

    public static ObjectAnimator toSharkAndScaleAnim(View target, float angle, int duration) {
        // Scale X and Y follow the same curve. They stay at 1.0 until a quarter of the way in,
        // reach 1.05 by 0.49, hold until 0.8 and return to 1.0 at the end. With a 1000 ms duration
        // the growth runs from 250 ms to 490 ms.
        PropertyValuesHolder scaleXSharkAnim = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, 1.0f),
                Keyframe.ofFloat(0.49f, 1.05f),
                Keyframe.ofFloat(0.5f, 1.05f),
                Keyframe.ofFloat(0.8f, 1.05f),
                Keyframe.ofFloat(1f, 1.0f));

        PropertyValuesHolder scaleYSharkAnim = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, 1.0f),
                Keyframe.ofFloat(0.49f, 1.05f),
                Keyframe.ofFloat(0.5f, 1.05f),
                Keyframe.ofFloat(0.8f, 1.05f),
                Keyframe.ofFloat(1f, 1.0f));

        // The rotation keyframes put the swing between angle and -angle at fractions 0.5 through
        // 0.8, one swing every tenth of the duration, with 0 around it.
        PropertyValuesHolder rotationSharkAnim = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.5f, 0f),
                Keyframe.ofFloat(0.49f, 0f),
                Keyframe.ofFloat(0.5f, angle),
                Keyframe.ofFloat(0.6f, -angle),
                Keyframe.ofFloat(0.7f, angle),
                Keyframe.ofFloat(0.8f, -angle),
                Keyframe.ofFloat(0.85f, 0f),
                Keyframe.ofFloat(0.1f, 0f));

        return ObjectAnimator.ofPropertyValuesHolder(target, scaleXSharkAnim
                , scaleYSharkAnim, rotationSharkAnim)
                .setDuration(duration);
    }

    public static ObjectAnimator toSharkAnim(View target,float angle,int duration){
        // Here angle is used as a translationY offset in pixels. With angle 5 and duration 1000,
        // the view jumps between +5 and -5 about every 100 ms and comes back to 0 at the end.
        PropertyValuesHolder translationSharkAnim = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, angle),
                Keyframe.ofFloat(0.2f, -angle),
                Keyframe.ofFloat(0.3f, angle),
                Keyframe.ofFloat(0.4f, -angle),
                Keyframe.ofFloat(0.5f, angle),
                Keyframe.ofFloat(0.6f, -angle),
                Keyframe.ofFloat(0.7f, angle),
                Keyframe.ofFloat(0.8f, -angle),
                Keyframe.ofFloat(0.9f, angle),
                Keyframe.ofFloat(0.99f, -angle),
                Keyframe.ofFloat(1f, 0f));

        return ObjectAnimator.ofPropertyValuesHolder(target,translationSharkAnim)
                .setDuration(duration);
    }

    public static ObjectAnimator toTransferYAnim(View target,float distance,int duration){
        // These are absolute translationY targets built from getTop(), which is read once when the
        // animator is created. Translation is added to the layout position, so a view with top 100
        // and distance 50 is shifted by 100, then by 150 at 30% of the duration, and it stays
        // there.
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                        Keyframe.ofFloat(0.0f, target.getTop()),
                        Keyframe.ofFloat(0.3f, target.getTop()+distance),
                        Keyframe.ofFloat(0.6f, target.getTop()+distance),
                        Keyframe.ofFloat(0.8f, target.getTop()+distance),
                        Keyframe.ofFloat(1.0f, target.getTop()+distance)))
                .setDuration(duration);
    }


}
