/*
 * Checks that the connectivity broadcast makes the app upload each stored plantation form with its
 * photo and then delete it, and that it keeps forms and photos when no server answers. setUp
 * resets the static utils field of MENetworkConnectivityUtils and writes the address without a
 * newline. It then stores two forms, grower codes 1000 and 1001, each with a three-byte photo and
 * four markers. networkFound sends the broadcast and waits on AsyncTask's serial executor. Uploads
 * land in a temporary folder that uploadFolder searches by grower code.
 */
package com.norrolin.plantation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;

import com.norrolin.plantation.model.MEMarker;
import com.norrolin.plantation.model.MePlantationForm;
import com.norrolin.plantation.sqlite.MeDaoPlantationForm;
import com.norrolin.plantation.sqlite.MeDatabase;
import com.norrolin.plantation.sqlite.MyHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import factoryserver.FactoryServer;

@RunWith(RobolectricTestRunner.class)
public class MeReceiverNetworkFoundTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MyHelper helper;
    private File uploads;
    private File[] photos = new File[2];

    @Before
    public void setUp() throws Exception {
        Field field = MENetworkConnectivityUtils.class.getDeclaredField("utils");
        field.setAccessible(true);
        field.set(null, null);
        File plantation = new File(Environment.getExternalStoragePublicDirectory(""), ".plantation");
        plantation.mkdirs();
        // An address file without a final newline
        try (FileWriter writer = new FileWriter(new File(plantation, ".ip"))) {
            writer.write("127.0.0.1");
        }
        // Opens the app's database by name, so the forms inserted here are the ones the app finds
        // on the broadcast.
        helper = new MyHelper(RuntimeEnvironment.getApplication(), MeDatabase.DATABASE_NAME, null, 1);
        for (int i = 0; i < 2; i++) {
            photos[i] = new File(plantation, "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photos[i])) {
                // The two JPEG start-of-image bytes followed by the form index, so each upload's
                // photo can be matched to its form.
                out.write(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) i});
            }
            MePlantationForm form = new MePlantationForm();
            form.setGrowerCode("100" + i);
            form.setVillageCode(11L);
            form.setMobileNo("+91 987 654 321" + i);
            form.setIsDrip(true);
            form.setPathSnapShotLocation(photos[i].getAbsolutePath());
            ArrayList<MEMarker> markers = new ArrayList<>();
            for (int m = 0; m < 4; m++) {
                MEMarker marker = new MEMarker();
                // Latitudes step 0.001 from 16.74, so the fourth marker (m = 3) gives 16.743, the
                // value the upload test looks for. Each form's longitude is 74.59 plus its index.
                marker.setLat(16.74 + m * 0.001);
                marker.setLon(74.59 + i);
                markers.add(marker);
            }
            form.setMeMarkerArrayList(markers);
            new MeDaoPlantationForm(helper).insertForm(form);
        }
        uploads = folder.newFolder();
    }

    private int storedForms() {
        // The tests take the row count of remark_table as the number of forms still stored.
        try (Cursor c = helper.getReadableDatabase().rawQuery("select count(*) from remark_table", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Sends the connectivity broadcast and lets the uploads that it starts finish. */
    private void networkFound() throws InterruptedException {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        CountDownLatch uploadsDone = new CountDownLatch(1);
        // The serial executor runs its tasks one at a time in order, so this countdown runs only
        // after every task queued before it; 30 seconds bound the wait.
        AsyncTask.SERIAL_EXECUTOR.execute(uploadsDone::countDown);
        assertTrue(uploadsDone.await(30, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    private void networkFoundWithServerUp() throws Exception {
        FactoryServer server = new FactoryServer(FactoryServer.PORT, Paths.get("stubs/factory-server/data"),
                uploads.toPath());
        try {
            networkFound();
        } finally {
            // Stopping in finally frees the fixed port even when the broadcast or its wait throws.
            server.stop();
        }
    }

    private File uploadFolder(String growerCode) throws Exception {
        for (File upload : uploads.listFiles()) {
            Properties form = new Properties();
            try (FileInputStream in = new FileInputStream(new File(upload, "form.properties"))) {
                form.load(in);
            }
            if (form.getProperty("growerCode").equals(growerCode)) {
                return upload;
            }
        }
        // Reached when no upload folder holds that grower code, including when the folder is
        // empty.
        throw new AssertionError("no upload of " + growerCode);
    }

    @Test
    public void networkFoundUploadsEveryStoredFormThenDeletesIt() throws Exception {
        networkFoundWithServerUp();
        assertEquals(0, storedForms());
        // Exactly one folder per form, since the server makes a new folder for each accepted
        // upload.
        assertEquals(2, uploads.listFiles().length);
        for (int i = 0; i < 2; i++) {
            File upload = uploadFolder("100" + i);
            String form = new String(Files.readAllBytes(new File(upload, "form.properties").toPath()));
            // Properties.store escapes ':' as '\:', so the JSON text "lat":16.743 is saved as
            // "lat"\:16.743; contains ignores any digits after it.
            assertTrue(form.contains("\"lat\"\\:16.743"));
            assertTrue(form.contains("\"lon\"\\:" + (74.59 + i)));
            byte[] photo = Files.readAllBytes(new File(upload, photos[i].getName()).toPath());
            assertTrue(Arrays.equals(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) i}, photo));
        }
    }

    @Test
    public void serverDownLeavesTheFormsForTheNextTry() throws Exception {
        // With no server running the uploads fail, so both rows and both photo files must remain.
        networkFound();
        assertEquals(2, storedForms());
        assertTrue(photos[0].exists() && photos[1].exists());

        // A later broadcast with the server up empties the table, so the failed try left the forms
        // uploadable.
        networkFoundWithServerUp();
        assertEquals(0, storedForms());
    }
}
