/*
 * Robolectric tests for the launcher activity FullscreenActivity, plus static helpers that
 * AcercaDeTest shares. install() registers fake activities in the shadow package manager. Because
 * launch() turns activity checking on, a click's startActivity succeeds only when one of those
 * filters matches. Tests then read the resulting intent with getNextStartedActivity(). Tests that
 * install nothing check the fallbacks instead: an explaining alert for the apply button, and an
 * unchanged screen for email.
 */
package com.meldenix.golocker.theme.ics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Button;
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
public class FullscreenActivityTest {
    /**
     * The component the apply buttons are expected to start when it resolves.
     */
    static final ComponentName GO_LOCKER = new ComponentName("com.jiubang.goscreenlock",
            "com.jiubang.goscreenlock.LauncherPreferencesActivity");
    private FullscreenActivity activity;

    /** Registers another app's activity for an action, and a data scheme or type if given. */
    static void install(ComponentName name, String action, String scheme, String type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter(action);
        // startActivity resolves implicit intents only against filters in the default category, so
        // without it nothing would match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A null scheme or type adds nothing. For example, email passes type "plain/text", which
        // must equal the sent intent's type for the fake mail app to resolve.
        if (scheme != null) filter.addDataScheme(scheme);
        if (type != null) filter.addDataType(type);
        // The activity must be registered before a filter can be attached to it, and
        // re-registering the same name is skipped.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    /**
     * findViewById returns null for an unknown id, so a missing button fails here with a
     * NullPointerException.
     */
    static void click(Activity activity, int id) {
        ((Button) activity.findViewById(id)).performClick();
    }

    static void assertOpensGoLocker(Activity activity, int id) throws Exception {
        // Installing must come before the click, because the intent is resolved at click time.
        install(GO_LOCKER, Intent.ACTION_MAIN, null, null);
        click(activity, id);
        // Only the component is compared, not the action or extras.
        assertEquals(GO_LOCKER, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    /** Without GO Locker, button1a's alert explains; its Download button opens what this returns. */
    static Intent download(Activity activity) throws Exception {
        // Only an https VIEW handler is installed, not GO_LOCKER, so button1a falls back to its
        // alert and the Download button has something to open.
        install(new ComponentName("browser", "browser.Browser"), Intent.ACTION_VIEW, "https", null);
        click(activity, R.id.button1a);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GO Locker is needed", shadowOf(alert).getTitle().toString());
        assertEquals(activity.getString(R.string.help_golocker), shadowOf(alert).getMessage().toString());
        // The positive click's work runs only after the main looper is idled.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue and gives null when nothing was
        // started.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view;
    }

    @Before
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        // This gives the activity marked as the package's launcher. If there is none, launch is
        // null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FullscreenActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(FullscreenActivity.class, launch).setup().get();
    }

    @Test
    public void launcherShowsTheFiveLabelledButtons() {
        // ids and labels are paired by index, so both arrays must keep the same length and order.
        int[] ids = {R.id.button1a, R.id.button3a, R.id.button4a, R.id.button5a, R.id.button6a};
        String[] labels = {"Apply theme", "Email", "Rate", "More themes", "Exit"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], ((Button) activity.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void applyOpensGoLocker() throws Exception {
        assertOpensGoLocker(activity, R.id.button1a);
    }

    @Test
    public void applyWithoutGoLockerOffersTheDownload() throws Exception {
        assertEquals("https://downloads.example/fix/fixjelly.apk", download(activity).getDataString());
    }

    @Test
    public void okClosesTheAlert() {
        click(activity, R.id.button1a);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the alert; a null next intent proves that closing started
        // nothing.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emailSendsToSupport() throws Exception {
        install(new ComponentName("mail", "mail.Compose"), Intent.ACTION_SEND, null, "plain/text");
        click(activity, R.id.button3a);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The array is compared element by element, including its length of two.
        assertArrayEquals(new String[] {"theme.support@mail.example", "theme.support@mail.example"},
                send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Theme Bugs metro ui", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("plain/text", send.getType());
    }

    @Test
    public void emailWithoutMailAppKeepsTheScreen() {
        // No mail app is installed, so the send intent cannot resolve. The test asserts only that
        // the screen stays open and no alert appeared.
        click(activity, R.id.button3a);
        assertFalse(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateOpensTheMarket() throws Exception {
        install(new ComponentName("market", "market.Details"), Intent.ACTION_VIEW, "market", null);
        click(activity, R.id.button4a);
        // The data string is checked as the full market URI, including this app's package name.
        assertEquals("market://details?id=com.meldenix.golocker.theme.ics",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsSearchesThePublisher() throws Exception {
        install(new ComponentName("market", "market.Search"), Intent.ACTION_VIEW, "market", null);
        click(activity, R.id.button5a);
        // getDataString returns the stored string, so the space in the query is compared as
        // written.
        assertEquals("market://search?q=pub:Example Publisher",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitFinishes() {
        click(activity, R.id.button6a);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void makeToastShowsALongToast() {
        // Called directly rather than through a button.
        activity.makeToast("Theme applied");
        assertEquals("Theme applied", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
