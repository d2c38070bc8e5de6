package com.norrolin.plantation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norrolin.plantation.fragments.MEFragmentDialog;
import com.norrolin.plantation.model.MECaneType;
import com.norrolin.plantation.model.MECaneVariety;
import com.norrolin.plantation.model.MEGrower;
import com.norrolin.plantation.model.MEIrrigation;
import com.norrolin.plantation.model.MEList;
import com.norrolin.plantation.model.MEPlantationType;
import com.norrolin.plantation.model.MERemark;
import com.norrolin.plantation.model.MEVillage;
import com.norrolin.plantation.model.MePlantationForm;
import com.norrolin.plantation.sqlite.MeDaoCaneType;
import com.norrolin.plantation.sqlite.MeDaoCaneVarities;
import com.norrolin.plantation.sqlite.MeDaoGrowerDetails;
import com.norrolin.plantation.sqlite.MeDaoIrrigationCodes;
import com.norrolin.plantation.sqlite.MeDaoPlantationForm;
import com.norrolin.plantation.sqlite.MeDaoPlantationTypes;
import com.norrolin.plantation.sqlite.MeDaoRemarks;
import com.norrolin.plantation.sqlite.MeDaoVillageDetails;
import com.norrolin.plantation.sqlite.MyHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import factoryserver.FactoryServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MyHelper helper;
    private MainActivity main;

    /** The device's media store, which the platform asks to scan the camera's output file: it keeps the file. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp(true, false);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        helper = new MyHelper(TestDevice.app(), "plantation.sqlite", null, 1);
        MEList<MECaneType> caneTypes = new MEList<>();
        MEList<MECaneVariety> varieties = new MEList<>();
        MEList<MEIrrigation> irrigations = new MEList<>();
        MEList<MEPlantationType> plantationTypes = new MEList<>();
        MEList<MERemark> remarks = new MEList<>();
        for (long code = 1; code <= 2; code++) {
            MECaneType caneType = new MECaneType();
            caneType.setCaneTypeCode(code);
            caneType.setCaneTypeCategory("type " + code);
            caneTypes.add(caneType);
            MECaneVariety variety = new MECaneVariety();
            variety.setCaneVarietyCode(10 + code);
            variety.setCaneVariety("variety " + code);
            varieties.add(variety);
            MEIrrigation irrigation = new MEIrrigation();
            irrigation.setIrrigationCode(20 + code);
            irrigation.setIrrigationDescription("irrigation " + code);
            irrigations.add(irrigation);
            MEPlantationType plantationType = new MEPlantationType();
            plantationType.setPlantationTypeCode(30 + code);
            plantationType.setPlantationType("plantation " + code);
            plantationTypes.add(plantationType);
            MERemark remark = new MERemark();
            remark.setRemarkCode(40 + code);
            remark.setRemark("remark " + code);
            remarks.add(remark);
        }
        new MeDaoCaneType(helper).insert(caneTypes);
        new MeDaoCaneVarities(helper).insert(varieties);
        new MeDaoIrrigationCodes(helper).insert(irrigations);
        new MeDaoPlantationTypes(helper).insert(plantationTypes);
        new MeDaoRemarks(helper).insert(remarks);
        MEList<MEGrower> growers = new MEList<>();
        MEGrower grower = new MEGrower();
        grower.setGrowerCode("1001");
        grower.setGrowerName("Ramchandra Patil");
        grower.setVillageName("Shirol");
        grower.setGrowerType("member");
        grower.setBankName("District Bank");
        grower.setAccNo("20045");
        growers.add(grower);
        new MeDaoGrowerDetails(helper).insert(growers);
        MEList<MEVillage> villages = new MEList<>();
        MEVillage village = new MEVillage();
        village.setVillageCode("11");
        village.setVillageName("Shirol");
        villages.add(village);
        new MeDaoVillageDetails(helper).insert(villages);

        ChooserActivity chooser = Robolectric.buildActivity(ChooserActivity.class,
                new Intent().putExtra("IP_ADDRESS", "127.0.0.1")).setup().get();
        chooser.findViewById(R.id.btnPlantation).performClick();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(chooser).getNextStartedActivity())
                .setup().get();
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    private DialogFragment dialog(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void checkCodes(String growerCode, String villageCode) {
        type(R.id.edtGrowerCode, growerCode);
        main.findViewById(R.id.btnCheckGrower).performClick();
        dialog(MEFragmentDialog.TYPE_DIALOG_GROWER_INFO).dismiss();
        type(R.id.edtVillageCode, villageCode);
        main.findViewById(R.id.btnCheckVillage).performClick();
        dialog(MEFragmentDialog.TYPE_DIALOG_VILLAGE_INFO).dismiss();
    }

    private void fillTheRest() throws Exception {
        type(R.id.edtMobileNo, "9876543210");
        type(R.id.edtSurveyNo, "45/2");
        type(R.id.edtPlantationArea, "1.5");
        type(R.id.edtDistance, "7");
        ((CheckBox) main.findViewById(R.id.chkDrip)).setChecked(true);
        ((Spinner) main.findViewById(R.id.spinCaneType)).setSelection(1);
        ((Spinner) main.findViewById(R.id.spinCaneVariety)).setSelection(0);
        ((Spinner) main.findViewById(R.id.spinIrrigationSource)).setSelection(1);
        ((Spinner) main.findViewById(R.id.spinPlantationType)).setSelection(1);
        ((Spinner) main.findViewById(R.id.spinRemark)).setSelection(1);

        main.findViewById(R.id.btnPhoto).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.74);
        fix.setLongitude(74.59);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(String table) {
        try (Cursor c = helper.getReadableDatabase().rawQuery("select count(*) from " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void saveStoresTheFormWithItsMarkersAndShowsSuccess() throws Exception {
        checkCodes("1001", "11");
        fillTheRest();
        main.findViewById(R.id.btnGpsArea).performClick();
        Intent gps = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FusedLocationActivity.class.getName(), gps.getComponent().getClassName());
        shadowOf(main).receiveResult(gps, Activity.RESULT_OK, new Intent()
                .putExtra("KEY_MARKER_LIST", "[{\"markerId\":1,\"lat\":16.7401,\"lon\":74.5901},"
                        + "{\"markerId\":2,\"lat\":16.7402,\"lon\":74.5902}]")
                .putExtra("KEY_AREA", 1234.5));
        assertEquals("1234.5 चौ. फुट", ((TextView) main.findViewById(R.id.textCalculatedArea)).getText().toString());

        main.findViewById(R.id.btnSave).performClick();

        assertNotNull(dialog(MEFragmentDialog.TYPE_DIALOG_SUCCESS));
        MePlantationForm form = new MeDaoPlantationForm(helper).getList().getList().get(0);
        assertEquals("1001", form.getGrowerCode());
        assertEquals(Long.valueOf(11), form.getVillageCode());
        assertEquals(Long.valueOf(2), form.getCaneTypeCode());
        assertEquals(Long.valueOf(11), form.getCaneVarietyCode());
        assertEquals(Long.valueOf(22), form.getIrrigationSourceCode());
        assertEquals(Long.valueOf(32), form.getPlantationTypeCode());
        assertEquals("42", form.getRemark());
        assertEquals("+91 987 654 3210", form.getMobileNo());
        assertEquals("1234.5", form.getCalculatedArea());
        assertEquals(TestDevice.IMEI, form.getUserDetails());
        assertEquals(16.74, form.getLatitude(), 1e-9);
        assertTrue(new File(form.getPathSnapShotLocation()).exists());
        assertEquals(2, count("marker_table"));
        assertEquals("", ((EditText) main.findViewById(R.id.edtGrowerCode)).getText().toString());
    }

    @Test
    public void onlineSaveUploadsAtOnceAndTheMenuImportReloadsTheForm() throws Exception {
        TestDevice.writeServerAddress();
        File uploads = folder.newFolder();
        FactoryServer server = TestDevice.startServer(uploads);
        try {
            TestDevice.setNetwork(true);
            checkCodes("1001", "11");
            fillTheRest();
            main.findViewById(R.id.btnSave).performClick();
            assertNotNull(dialog(MEFragmentDialog.TYPE_DIALOG_SUCCESS));
            TestDevice.waitFor(() -> count("remark_table") == 0);
            assertEquals(1, uploads.listFiles().length);

            shadowOf(main).clearNextStartedActivities();
            shadowOf(main).clickMenuItem(R.id.menu_import_data);
            shadowOf(Looper.getMainLooper()).idle();
            ((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("import_data")).getDialog()
                    .findViewById(R.id.btnImportData).performClick();
            TestDevice.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        } finally {
            server.stop();
        }
        Intent reload = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reload.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, reload.getFlags());
        assertEquals(3, count("cane_type_table"));
    }

    @Test
    public void saveRefusesAnUnknownGrowerOrAnEmptyField() throws Exception {
        checkCodes("999", "11");
        fillTheRest();
        main.findViewById(R.id.btnSave).performClick();
        DialogFragment fail = dialog(MEFragmentDialog.TYPE_DIALOG_FAIL);
        assertEquals("ऊस उत्पादक कोड चुकीचा आहे.", shadowOf((AlertDialog) fail.getDialog()).getMessage().toString());
        fail.dismiss();

        checkCodes("1001", "11");
        type(R.id.edtSurveyNo, "");
        main.findViewById(R.id.btnSave).performClick();
        fail = dialog(MEFragmentDialog.TYPE_DIALOG_FAIL);
        assertEquals("सर्व माहिती भरा.", shadowOf((AlertDialog) fail.getDialog()).getMessage().toString());
        assertEquals(0, count("remark_table"));
        assertNull(dialog(MEFragmentDialog.TYPE_DIALOG_SUCCESS));
    }

    @Test
    public void codeCheckShowsTheGrowerAndMarksAnUnknownVillageInvalid() throws Exception {
        type(R.id.edtGrowerCode, "1001");
        main.findViewById(R.id.btnCheckGrower).performClick();
        AlertDialog growerDialog = (AlertDialog) dialog(MEFragmentDialog.TYPE_DIALOG_GROWER_INFO).getDialog();
        assertEquals("Ramchandra Patil", ((TextView) growerDialog.findViewById(R.id.textName)).getText().toString());
        assertEquals("Shirol", ((TextView) growerDialog.findViewById(R.id.textVillage)).getText().toString());
        assertEquals("District Bank", ((TextView) growerDialog.findViewById(R.id.textBankName)).getText().toString());
        assertEquals("20045", ((TextView) growerDialog.findViewById(R.id.textAcNo)).getText().toString());
        dialog(MEFragmentDialog.TYPE_DIALOG_GROWER_INFO).dismiss();

        type(R.id.edtVillageCode, "77");
        main.findViewById(R.id.btnCheckVillage).performClick();
        dialog(MEFragmentDialog.TYPE_DIALOG_VILLAGE_INFO).dismiss();

        // A known grower and an unknown village: Save names the village.
        fillTheRest();
        main.findViewById(R.id.btnSave).performClick();
        assertEquals("गाव कोड चुकीचा आहे.", shadowOf((AlertDialog) dialog(MEFragmentDialog.TYPE_DIALOG_FAIL)
                .getDialog()).getMessage().toString());
    }

    @Test
    public void aGrowerAndVillageFromTheWebCallbackMakeTheCodesValid() throws Exception {
        type(R.id.edtGrowerCode, "2002");
        main.findViewById(R.id.btnCheckGrower).performClick();
        MEGrower grower = new MEGrower();
        grower.setGrowerName("Sita Jadhav");
        ((MEFragmentDialog) dialog(MEFragmentDialog.TYPE_DIALOG_GROWER_INFO)).onResultObjectJsonAcquired(grower);
        dialog(MEFragmentDialog.TYPE_DIALOG_GROWER_INFO).dismiss();
        type(R.id.edtVillageCode, "77");
        main.findViewById(R.id.btnCheckVillage).performClick();
        MEVillage village = new MEVillage();
        village.setVillageName("Nandani");
        ((MEFragmentDialog) dialog(MEFragmentDialog.TYPE_DIALOG_VILLAGE_INFO)).onResultObjectJsonAcquired(village);
        dialog(MEFragmentDialog.TYPE_DIALOG_VILLAGE_INFO).dismiss();

        fillTheRest();
        main.findViewById(R.id.btnSave).performClick();
        assertNotNull(dialog(MEFragmentDialog.TYPE_DIALOG_SUCCESS));
    }
}
