package com.base.animset.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 视图动画效果：DialogEffects.Shake.getAnimator().start(view)
 */
public enum DialogEffects {
    /**
     * 左右抖动
     */
    Shake {
        @Override
        Animator build(View view) {
            return ObjectAnimator.ofFloat(view, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        }
    },
    /**
     * 从底部滑入并淡入
     */
    SlideBottom {
        @Override
        Animator build(View view) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 300, 0),
                    ObjectAnimator.ofFloat(view, "alpha", 0, 1));
            return set;
        }
    };

    private static final long DURATION = 700;

    abstract Animator build(View view);

    public Effect getAnimator() {
        return new Effect(this);
    }

    public static class Effect {
        private final DialogEffects type;
        private long duration = DURATION;

        Effect(DialogEffects type) {
            this.type = type;
        }

        public Effect setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public void start(View view) {
            Animator animator = type.build(view);
            animator.setDuration(duration);
            animator.start();
        }
    }
}
