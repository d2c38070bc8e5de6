package com.norrolin.plantation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.norrolin.plantation.model.MEMarker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FusedLocationActivityTest {

    private static final double LAT = 16.74, LON = 74.59;
    /** A square field of 100 m a side. */
    private static final double D_LAT = 100 / (6371000 * 2 * Math.PI / 360),
            D_LON = D_LAT / Math.cos(Math.toRadians(LAT));

    private FusedLocationActivity fused;
    private GoogleMap map;

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp(true, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnGpsArea).performClick();
        fused = Robolectric.buildActivity(FusedLocationActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        map = ((SupportMapFragment) fused.getSupportFragmentManager().findFragmentById(R.id.byGPSMap)).getMap();
    }

    private AlertDialog clickOkay(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void confirmFix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) fused.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        fused.findViewById(R.id.buttonByGPSConfirm).performClick();
        clickOkay((AlertDialog) ShadowAlertDialog.getLatestDialog());
    }

    private void confirmSquareField() {
        confirmFix(LAT, LON);
        confirmFix(LAT, LON + D_LON);
        confirmFix(LAT + D_LAT, LON + D_LON);
        confirmFix(LAT + D_LAT, LON);
    }

    private AlertDialog calculateArea() {
        shadowOf(fused).clickMenuItem(R.id.menu_calc_area_by_gps);
        return clickOkay((AlertDialog) ShadowAlertDialog.getLatestDialog());
    }

    private List<MEMarker> back() throws Exception {
        fused.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(fused).getResultCode());
        return new ObjectMapper().readValue(shadowOf(fused).getResultIntent().getStringExtra("KEY_MARKER_LIST"),
                new TypeReference<List<MEMarker>>() {
                });
    }

    @Test
    public void fourConfirmedFixesGiveTheFieldsAreaAndReturnToTheCaller() throws Exception {
        confirmSquareField();
        assertEquals(4, map.getMarkers().size());
        assertEquals(4, map.getPolylines().get(3).getPoints().size());

        AlertDialog area = calculateArea();
        assertEquals(4, map.getPolygons().get(0).getPoints().size());
        String message = shadowOf(area).getMessage().toString();
        double squareFeet = Double.parseDouble(message.replaceAll("^[^0-9]*([0-9.]+) .*$", "$1"));
        assertEquals(10000 * 10.7639, squareFeet, 5);

        List<MEMarker> markers = back();
        assertEquals(4, markers.size());
        assertEquals(LAT + D_LAT, markers.get(2).getLat(), 1e-9);
        assertEquals(LON + D_LON, markers.get(2).getLon(), 1e-9);
        Intent result = shadowOf(fused).getResultIntent();
        assertEquals(squareFeet, result.getDoubleExtra("KEY_AREA", 0), 1e-6);
    }

    @Test
    public void fewerThanFourMarkersToastAndADeletedMarkerIsGone() throws Exception {
        confirmSquareField();

        map.clickMarker(map.getMarkers().get(1));
        AlertDialog delete = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to delete marker?", shadowOf(delete).getMessage().toString());
        clickOkay(delete);
        assertEquals(3, map.getMarkers().size());

        calculateArea();
        assertEquals("At least 4 locations are required.", ShadowToast.getTextOfLatestToast());
        assertTrue(map.getPolygons().isEmpty());

        List<MEMarker> markers = back();
        assertEquals(3, markers.size());
        assertEquals(LAT + D_LAT, markers.get(1).getLat(), 1e-9);
    }

    @Test
    public void clearMapEmptiesItAndHelpShowsTheTips() throws Exception {
        confirmFix(LAT, LON);
        shadowOf(fused).clickMenuItem(R.id.menu_clear_map);
        assertTrue(map.getMarkers().isEmpty());
        assertTrue(map.getPolylines().isEmpty());

        shadowOf(fused).clickMenuItem(R.id.menu_help);
        String tips = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
        assertTrue(tips.startsWith("Tips:"));
        assertTrue(back().isEmpty());
    }
}
