/*
 * Checks the start menu's points label, its navigation buttons and how often the interstitial ad
 * is shown. Ad activity is observed only through "Ads" log lines, counted by adLogs, which the
 * gallery tests also use for banner calls. Points added through UserDataGame must appear after the
 * activity resumes, so the label is refreshed on return rather than only at creation.
 */
package com.misatra.pokegirlccc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Uses a prefix match because each ad log line ends with the ad unit id.
     */
    static long adLogs(String message) {
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith(message)).count();
    }

    @Test
    public void startMenuShowsPointsAndOpensScreens() {
        Context context = RuntimeEnvironment.getApplication();
        UserDataGame.AddPoints(context, 7);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView points = activity.findViewById(R.id.pointsValue);
        assertEquals("7", points.getText().toString());

        UserDataGame.AddPoints(context, 3);
        // Going through a full stop and restart must refresh the label from 7 to 10.
        controller.pause().stop().restart().start().resume();
        assertEquals("10", points.getText().toString());

        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own started screen.
        activity.findViewById(R.id.playButton).performClick();
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.galleryButton).performClick();
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.botaoBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsOnEveryThirdResumeAndIsRequestedAgain() {
        // Setup runs the first resume, which requests an ad but does not show it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, adLogs("interstitial load"));
        assertEquals(0, adLogs("interstitial show"));

        controller.pause().resume();
        assertEquals(0, adLogs("interstitial show"));
        // The third resume shows the ad, and closing it triggers a new request, so loads reach 2.
        controller.pause().resume();
        assertEquals(1, adLogs("interstitial show"));
        assertEquals(2, adLogs("interstitial load"));

        // The count starts over after a show, so resumes four and five show nothing and the sixth
        // shows the second ad.
        controller.pause().resume().pause().resume();
        assertEquals(1, adLogs("interstitial show"));
        controller.pause().resume();
        assertEquals(2, adLogs("interstitial show"));
        assertEquals(3, adLogs("interstitial load"));
    }
}
