package com.vivo.mobilead.lottie;

import com.airbnb.lottie.LottieAnimationView;

/** Replaces the texts of a Lottie animation's text layers (Lottie's TextDelegate). */
public class TextDelegate extends com.airbnb.lottie.TextDelegate {
    public TextDelegate(LottieAnimationView animationView) {
        super(animationView);
    }
}
