/*
 * Callback the splash uses after its animation, passing its icon and logo views for the next
 * screen's transition.
 */
package com.lanvolia.lighthouse.v3.auth;

import android.widget.ImageView;

import com.lanvolia.core.ui.BordaCircleImageView;
import com.lanvolia.lighthouse.v3.core.BaseController;

public interface AuthSplashController extends BaseController {
    void onSplashAnimationCompleted(BordaCircleImageView splashIcon, ImageView logo);
}
