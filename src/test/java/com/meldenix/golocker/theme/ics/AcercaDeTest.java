/*
 * Robolectric tests for the AcercaDe activity. They reuse FullscreenActivityTest's static helpers
 * to fake installed apps, press buttons and drive the alert dialogs. Each test gets a fresh, fully
 * set-up activity from open(). The first button is expected to start the GO_LOCKER component or,
 * without it, offer a different download than the launcher's. The second button either starts
 * GO_LOCKER or shows an alert that only explains.
 */
package com.meldenix.golocker.theme.ics;

import static com.meldenix.golocker.theme.ics.FullscreenActivityTest.assertOpensGoLocker;
import static com.meldenix.golocker.theme.ics.FullscreenActivityTest.click;
import static com.meldenix.golocker.theme.ics.FullscreenActivityTest.download;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AcercaDeTest {
    private AcercaDe activity;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, a startActivity whose intent no registered activity resolves
        // fails instead of silently passing.
        shadowOf(app).checkActivities(true);
        Intent intent = new Intent(app, AcercaDe.class);
        // Fails early if AcercaDe is not declared so that an explicit intent can resolve it.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        // setup() drives the activity through create, start and resume, so its buttons exist
        // before any test clicks them.
        activity = Robolectric.buildActivity(AcercaDe.class, intent).setup().get();
    }

    @Test
    public void firstButtonOpensGoLocker() throws Exception {
        assertOpensGoLocker(activity, R.id.button1a);
    }

    @Test
    public void firstButtonWithoutGoLockerDownloadsTheJellyBeanFix() throws Exception {
        // The expected file name differs from the one in FullscreenActivityTest's download test,
        // which tells the two screens apart.
        assertEquals("https://downloads.example/fix/fixjellybean.apk", download(activity).getDataString());
    }

    @Test
    public void secondButtonOpensGoLocker() throws Exception {
        assertOpensGoLocker(activity, R.id.button3a);
    }

    @Test
    public void secondButtonWithoutGoLockerOnlyExplains() {
        click(activity, R.id.button3a);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Apply theme", shadowOf(alert).getTitle().toString());
        assertEquals(activity.getString(R.string.help_golauncher), shadowOf(alert).getMessage().toString());
        // A GONE positive button means this alert offers no download, only the negative button
        // that closes it.
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog posts its dismissal to the main looper, so the looper must run before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void exitFinishes() {
        click(activity, R.id.button6a);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void makeToastShowsALongToast() {
        // Called directly rather than through a button.
        activity.makeToast("About");
        assertEquals("About", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
