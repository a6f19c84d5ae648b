package com.alritro.qfxmerchantapplication.tool;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Small animation helpers for the login screen.
 */
public class AnimationUtils {

    /** Slides view vertically from fromY to toY pixels over duration ms (runs beside a view animation). */
    public static void startTransYAnimation(View view, int fromY, int toY, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        animator.setDuration(duration);
        animator.start();
    }

    public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha, int duration) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        return animation;
    }

    public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha, int duration, Animation.AnimationListener listener) {
        AlphaAnimation animation = getAlphaAnimation(fromAlpha, toAlpha, duration);
        animation.setAnimationListener(listener);
        return animation;
    }
}
