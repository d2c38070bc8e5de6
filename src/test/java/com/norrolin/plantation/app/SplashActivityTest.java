/*
 * Runs SplashActivity against a live FactoryServer to cover the first-run import. An empty
 * database leads to an import dialog titled with the factory name, and its button fills the lookup
 * tables and opens MainActivity. A server lost before the import leaves the splash open behind the
 * connectivity dialog. setUp simulates GPS and network on, writes the address and starts the
 * server with a temporary upload folder; tearDown stops it so the fixed port is free for the next
 * test.
 */
package com.norrolin.plantation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;

import com.norrolin.plantation.sqlite.MeDaoCaneType;
import com.norrolin.plantation.sqlite.MeDaoCaneVarities;
import com.norrolin.plantation.sqlite.MeDaoGrowerDetails;
import com.norrolin.plantation.sqlite.MeDaoIrrigationCodes;
import com.norrolin.plantation.sqlite.MeDaoPlantationTypes;
import com.norrolin.plantation.sqlite.MeDaoRemarks;
import com.norrolin.plantation.sqlite.MeDaoVillageDetails;
import com.norrolin.plantation.sqlite.MyHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import factoryserver.FactoryServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FactoryServer server;

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp(true, true);
        TestDevice.writeServerAddress();
        server = TestDevice.startServer(folder.newFolder());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the framework fragment manager, not the support one, because the import dialog is an
     * android.app.DialogFragment.
     */
    private DialogFragment startToImportDialog(SplashActivity splash) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestDevice.waitFor(() -> splash.getFragmentManager().findFragmentByTag("import_data") != null);
        return (DialogFragment) splash.getFragmentManager().findFragmentByTag("import_data");
    }

    @Test
    public void emptyDatabaseShowsImportDialogWithFactoryName() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment dialog = startToImportDialog(splash);
        // The expected title must match the factory name in the server's data folder.
        assertEquals("श्री सहकारी साखर कारखाना", dialog.getArguments().getString("KEY_ASYNC_TITLE"));
    }

    @Test
    public void importFillsEveryTableThenOpensMainActivity() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment dialog = startToImportDialog(splash);

        dialog.getDialog().findViewById(R.id.btnImportData).performClick();
        TestDevice.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("127.0.0.1", main.getStringExtra("IP_ADDRESS"));
        MyHelper helper = new MyHelper(splash, "plantation.sqlite", null, 1);
        // Each count must equal the entries in the matching data file of the server, so editing
        // those files changes these numbers.
        assertEquals(3, new MeDaoCaneType(helper).getCount());
        assertEquals(3, new MeDaoIrrigationCodes(helper).getCount());
        assertEquals(2, new MeDaoCaneVarities(helper).getCount());
        assertEquals(2, new MeDaoPlantationTypes(helper).getCount());
        // Growers and villages are served per device, from files under growers/ and villages/
        // named by the id that ends the request path.
        assertEquals("रामचंद्र पाटील", new MeDaoGrowerDetails(helper).getGrowerByGrowerCode("1001").getGrowerName());
        assertEquals(2, new MeDaoGrowerDetails(helper).getCount());
        assertEquals("नांदणी", new MeDaoVillageDetails(helper).getVillageByVillageCode("12").getVillageName());
        assertEquals(2, new MeDaoRemarks(helper).getCount());
    }

    @Test
    public void importWithTheServerGoneShowsTheServerDialogAndStays() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment dialog = startToImportDialog(splash);
        // Stopping the server once the dialog is up makes only the import request fail.
        server.stop();

        dialog.getDialog().findViewById(R.id.btnImportData).performClick();
        TestDevice.waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("INTERNET_CONNECTIVITY") != null);
        // The sleep and idle let late callbacks run, so the checks see the settled state.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
