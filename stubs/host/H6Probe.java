import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.auth.AuthActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import java.time.Duration;
import java.time.Instant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import stubserver.StubServer;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H6Probe {
    void idle() throws Exception { for (int i = 0; i < 20; i++) { Thread.sleep(150); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); } }
    @Test public void signIn() throws Exception {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        StubServer s = new StubServer(); s.start();
        AuthActivity a = Robolectric.buildActivity(AuthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((com.lanvolia.core.ui.BordaFloatEditText) a.findViewById(R.id.txt_server)).getEditText().setText(s.base().substring(8));
        ((com.lanvolia.core.ui.BordaFloatEditText) a.findViewById(R.id.txt_username)).getEditText().setText(System.getProperty("u", "mehmet"));
        ((com.lanvolia.core.ui.BordaFloatEditText) a.findViewById(R.id.txt_password)).getEditText().setText(System.getProperty("p", "Tech#2024"));
        a.findViewById(R.id.btn_login).performClick();
        idle();
        System.out.println("PROBE fragment: " + a.getSupportFragmentManager().findFragmentById(R.id.activity_v3_base_fragment_container));
        System.out.println("PROBE personnel: " + LighthouseContextContainer.getCurrent().getUser().getPersonnelId() + " next: " + Shadows.shadowOf(a).getNextStartedActivity());
        System.out.println("PROBE notif guid: " + LighthouseContextContainer.getCurrent().getNotification().getItem().getNotificationDeploymentGuid());
        s.stop();
    }
}
