package com.lanvolia.lighthouse.v3.auth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.lanvolia.lighthouse.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Test
    public void splashGoesOnToSignInWhenNoUserIsStored() {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.activity_v3_base_fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof AuthSignInFragment);
    }
}
