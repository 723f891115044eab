/*
 * Plays the splash animation for the auth screen and then hands control to the controller.
 * initializeView loads the two animations, and onResume relies on that having run first. onResume
 * starts the icon and the logo with staggered offsets. When the logo finishes, the fragment waits
 * 750 ms and, if it is not paused, passes both image views to the controller. The controller can
 * later call showLoadingAnimation to reveal the spinner.
 */
package com.lanvolia.lighthouse.v3.auth;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanvolia.core.ui.BordaCircleImageView;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.core.BaseFragment;
import com.github.ybq.android.spinkit.SpinKitView;

public class AuthSplashFragment extends BaseFragment<AuthSplashController> {
    @BindView(R.id.fragment_v3_auth_splash_icon_image) protected BordaCircleImageView imageViewIcon;
    @BindView(R.id.fragment_v3_auth_splash_logo_image) protected ImageView imageViewLogo;
    @BindView(R.id.fragment_v3_auth_splash_loading_spin_kit_view) protected SpinKitView spinKitViewLoading;

    private Animation iconAnimation, logoAnimation;

    public static AuthSplashFragment newInstance() {

        return new AuthSplashFragment();
    }

    @Override
    protected void initializeView() {
        // Separate instances are loaded from the same resource so that each view can have its own
        // start offset, and only the logo's instance carries the end listener.
        iconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_in_slide_in_up);
        logoAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_in_slide_in_up);
    }

    @Override
    public void onResume() {
        iconAnimation.setStartOffset(100);
        // The logo starts 150 ms after the icon (250 − 100). Both use the same animation resource,
        // so the logo ends last, which is why its end marks the whole splash as done.
        logoAnimation.setStartOffset(250);

        // A new listener is set on every resume and replaces the previous one, so each resume
        // schedules at most one completion callback per animation run.
        logoAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The no-argument Handler posts to the looper of the thread running the animation
                // callback. The total time from resume to the controller call is 250 ms plus the
                // animation length plus 750 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // If the fragment was paused during the 750 ms wait, the controller is not
                        // notified. The next onResume replays the animation and tries again.
                        if (!isPaused()) {
                            getController().onSplashAnimationCompleted(imageViewIcon, imageViewLogo);
                        }
                    }
                }, 750);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Both animations are started before super.onResume, so they are already queued when the
        // base class's resume logic runs.
        imageViewIcon.startAnimation(iconAnimation);
        imageViewLogo.startAnimation(logoAnimation);
        super.onResume();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_auth_splash;
    }

    /**
     * Nothing here hides the spinner again. Once shown, it stays visible for the life of this
     * view.
     */
    public void showLoadingAnimation() {
        spinKitViewLoading.setVisibility(View.VISIBLE);
    }
}
