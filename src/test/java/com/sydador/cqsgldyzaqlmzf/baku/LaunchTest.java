/*
 * Launches SplashActivity as the launcher would and follows each splash to the activity it starts,
 * resolving intents against the manifest, until GameActivity runs. The channel singleton gets a
 * signed-in user first, so the game's init and login both succeed, and GameActivity's log shows
 * the order in which they happened.
 */
package com.sydador.cqsgldyzaqlmzf.baku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.s.core.activity.YouGuSdkSplashActivity;
import com.s.plugin.platform.SPlatformApplication;
import com.sum.wmly.WanSplashActivity;
import com.sum.wmly.WsdkManger;
import com.sum.wmly.domain.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's start, as Android runs it from the manifest: the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Waits out the splash, then opens what it started, as the manifest resolves it. */
    private static Activity next(Activity splash, long millis) throws Exception {
        // Idling the main looper for the splash's delay fires its posted runnable, which starts
        // the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The intent may name only an action, so the package manager resolves it to a class as the
        // manifest declares.
        String name = splash.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void launcherSplashesLeadToTheGameWhichStartsTheSdk() throws Exception {
        // Sends Robolectric's log output to stdout so the GameActivity lines show during the run.
        ShadowLog.stream = System.out;
        WsdkManger.reset();
        // Set before any activity exists, because the app later gets this same singleton from
        // getInstance.
        WsdkManger.getInstance(null).user = new UserInfo("player1", "1765860000", "token-1", "20");

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.getApplication() instanceof SPlatformApplication);
        Activity gameSplash = next(splash, WanSplashActivity.SPLASH_MILLIS);
        assertTrue(gameSplash instanceof YouGuSdkSplashActivity);
        Activity game = next(gameSplash, YouGuSdkSplashActivity.SPLASH_MILLIS);
        assertTrue(gameSplash.isFinishing());
        // Delivers the channel's posted init and login answers before GameActivity's log is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameActivity")) {
            log.add(item.msg);
        }
        assertEquals(GameActivity.class, game.getClass());
        assertEquals("starting 8ku SDK 1.0", log.get(0));
        assertEquals("onInitSuccess", log.get(1));
        assertTrue(log.get(2), log.get(2).startsWith("onLoginVerify {") && log.get(2).contains("username=player1"));
    }
}
