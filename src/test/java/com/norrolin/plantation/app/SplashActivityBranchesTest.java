package com.norrolin.plantation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MERemark;
import com.norrolin.plantation.sqlite.MeDaoRemarks;
import com.norrolin.plantation.sqlite.MyHelper;
import com.norrolin.plantation.web.tasks.METaskFactoryInfo;
import com.norrolin.plantation.web.utils.MEIUrlProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityBranchesTest {

    private SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock by 1500 ms, running every message posted with a
        // delay inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return splash;
    }

    private AlertDialog waitForDialog(SplashActivity splash) throws Exception {
        // Polled because the dialog may appear only after background work posts back to the main
        // thread.
        TestDevice.waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("INTERNET_CONNECTIVITY") != null);
        DialogFragment fragment = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("INTERNET_CONNECTIVITY");
        return (AlertDialog) fragment.getDialog();
    }

    private String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void gpsOffAsksForGpsAndOkayClosesTheApp() throws Exception {
        // GPS is off, the network is on and no address file has been written, yet the dialog must
        // still ask for GPS.
        TestDevice.setUp(false, true);
        SplashActivity splash = startSplash();
        AlertDialog dialog = waitForDialog(splash);
        assertEquals("Please enable GPS .... ", message(dialog));

        // The click is handled through the main looper, so the looper is idled before checking
        // that the activity finishes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noServerAddressOrServerDownShowsTheServerDialog() throws Exception {
        // No address file has been written in this test yet, so the first start covers a missing
        // address. The second start has an address with nothing listening on it, and both must
        // give the same message.
        TestDevice.setUp(true, true);
        assertEquals("कारखान्यातील सर्व्हरचे ईटरनेट बंद आहे.", message(waitForDialog(startSplash())));

        TestDevice.writeServerAddress();
        assertEquals("कारखान्यातील सर्व्हरचे ईटरनेट बंद आहे.", message(waitForDialog(startSplash())));
    }

    @Test
    public void noNetworkShowsTheMobileInternetDialog() throws Exception {
        // Differs from the second start of the previous test only in the network being off.
        TestDevice.setUp(true, false);
        TestDevice.writeServerAddress();
        assertEquals("मोबाईल चे ईटरनेट बंद आहे.", message(waitForDialog(startSplash())));
    }

    private void storeData() throws Exception {
        MEList<MERemark> remarks = new MEList<>();
        remarks.add(new MERemark());
        // One blank MERemark in the app's plantation.sqlite, version 1, is enough for the database
        // to count as holding data.
        new MeDaoRemarks(new MyHelper(TestDevice.app(), "plantation.sqlite", null, 1)).insert(remarks);
    }

    @Test
    public void databaseWithDataOpensTheChooser() throws Exception {
        TestDevice.setUp(true, false);
        // An address file without a final newline
        File ip = new File(Environment.getExternalStoragePublicDirectory(""), ".plantation/.ip");
        ip.getParentFile().mkdirs();
        Files.write(ip.toPath(), "127.0.0.1".getBytes());
        storeData();

        SplashActivity splash = startSplash();
        Intent chooser = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // The extra equals the file content exactly, so an address with no line terminator is read
        // whole.
        assertEquals("127.0.0.1", chooser.getStringExtra("IP_ADDRESS"));
        assertTrue(splash.isFinishing());
        // Although the network is off, stored data skips the connectivity dialog.
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("INTERNET_CONNECTIVITY"));
    }

    @Test
    public void theChecksWaitWhileTheSplashIsHidden() throws Exception {
        TestDevice.setUp(true, false);
        TestDevice.writeServerAddress();
        storeData();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Hidden right after setup, the activity must start nothing while the 1.5 seconds pass.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());

        // Shown and idled again, it must start ChooserActivity, so hiding postponed the checks
        // rather than cancelling them.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(ChooserActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedFactoryRequestReachesTheListenerOnceOnTheMainThread() throws Exception {
        List<Object> results = new CopyOnWriteArrayList<>();
        List<Thread> threads = new CopyOnWriteArrayList<>();
        new METaskFactoryInfo(new MEIUrlProvider("127.0.0.1").getUrlFactoryInfo(), result -> {
            results.add(result);
            threads.add(Thread.currentThread());
        }).execute();
        TestDevice.waitFor(() -> !results.isEmpty());
        // The wait and final idle give a duplicate callback time to arrive, so the size check
        // proves exactly one.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof Exception);
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }
}
