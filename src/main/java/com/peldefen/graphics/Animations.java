/*
 * Static helpers that start view animations. Fade in and fade out use the platform's stock
 * animation resources. applyRotation runs a two-stage 3D turn about the view's centre. Each helper
 * starts its animation right away and returns without waiting for it to finish.
 */
package com.peldefen.graphics;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

public class Animations {

    public static void applyFadeOut(Context context, View view) {
        applyAnimation(context, view, android.R.anim.fade_out);
    }

    public static void applyFadeIn(Context context, View view) {
        applyAnimation(context, view, android.R.anim.fade_in);
    }

    /**
     * Loads the animation resource through the given context and starts it on the view at once.
     */
    public static void applyAnimation(Context context, View view, int animationId) {
        Animation animation = AnimationUtils.loadAnimation(context, animationId);
        view.startAnimation(animation);
    }

    public static void applyRotation(View view, float start, float end) {
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(start, end, view.getWidth() / 2.0f, view.getHeight() / 2.0f, 0.0f, true);
        rotation.setDuration(500);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        // When the first stage ends, a second 500 ms stage from 270 to 360 runs with a
        // decelerating curve. So start 0 and end 90 give half a second speeding up, then half a
        // second slowing down. The second stage uses 270 and 360 whatever start and end were
        // passed.
        rotation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {

                // The view size is read again here, so the second stage pivots on the centre the
                // view has when the first stage ends.
                Rotate3dAnimation rotation =
                        new Rotate3dAnimation(270f, 360f, view.getWidth() / 2.0f, view.getHeight() / 2.0f, 0.0f, true);
                rotation.setDuration(500);
                rotation.setFillAfter(false);
                rotation.setInterpolator(new DecelerateInterpolator());
                view.startAnimation(rotation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        view.startAnimation(rotation);
    }
}
