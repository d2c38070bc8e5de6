/*
 * Records the points of a boundary from GPS fixes on a satellite map and computes the area they
 * enclose. onStart connects the Play services client, and onConnected starts one-second
 * high-accuracy location updates. onLocationChanged stores each fix in location, lat and lng. The
 * confirm button turns the stored fix into a marker in listMarkers and draws a line through all
 * the markers. The menu's area item needs at least four markers to draw a polygon and compute its
 * area. Pressing back returns the markers as JSON, and the area in square feet, to the calling
 * activity.
 */
package com.norrolin.plantation.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.norrolin.plantation.model.MEMarker;
import com.norrolin.plantation.utils.MeCalcAreaFormula;

import java.util.ArrayList;
import java.util.List;

public class FusedLocationActivity extends ActionBarActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener,
        LocationListener, GoogleMap.OnMyLocationButtonClickListener {
    /**
     * Request code given to the Play services error dialog that checkPlayServices shows for a
     * recoverable error.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Raw value from calculateAreaOfGPSPolygonOnEarthInSquareMeters, before conversion by
     * roundArea. It stays 0 until an area is calculated, so going back before that returns 0.0.
     */
    private Double resultArea = 0D;
    private Button buttonByGPSConfirm;
    private GoogleApiClient googleApiClient;
    /**
     * Latest fix from onLocationChanged that no marker has used yet. It is set back to null once a
     * marker is placed or the map is cleared, so each marker needs a fix that arrived after the
     * previous one.
     */
    private Location location;
    private LocationRequest locationRequest;

    /**
     * Coordinates of the latest fix. They are read only when the map is first set up to place the
     * camera, which starts at latitude 0, longitude 0 if no fix has arrived yet.
     */
    private double lng = 0D;
    private double lat = 0D;

    private GoogleMap mMap;
    /**
     * Confirmed markers in the order they were placed. That order is the vertex order of the
     * polyline, of the area polygon and of the JSON written on back press.
     */
    private ArrayList<Marker> listMarkers;

    // onCreate()
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpsmaps);

        // Get the status of PlayServices
        if (checkPlayServices()) {
            getSupportActionBar().setIcon(R.drawable.ic_launcher);
        }

        // Setting Title
        getSupportActionBar().setTitle("भौगोलिक क्षेत्र");

        // Check is GPS enabled
        LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // If GPS is off, the location settings screen is opened, but onCreate goes on setting up
        // without waiting for the user's choice.
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }

        // Initialize the marker list
        listMarkers = new ArrayList<Marker>();

        // Initialized the map
        setUpMapIfNeeded();

        // Create GoogleApiClientInstance
        googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();

        // Check connection
        if (googleApiClient.isConnected()) {
            // Request the location update from the fused location api
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                    locationRequest, this);
        }

        // This button is the only path that adds markers; a long press on the map does nothing.
        buttonByGPSConfirm = (Button) findViewById(R.id.buttonByGPSConfirm);
        buttonByGPSConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // A point can only be added once onLocationChanged has stored a fix; until then
                // the button only asks for location updates, once the client has connected.
                if (location != null) {
                    // These locals shadow the fields and are captured by the dialog. Okay
                    // therefore places the marker at the fix shown when the button was pressed,
                    // even if a newer fix arrives while the dialog is open.
                    final double lng = location.getLongitude();
                    final double lat = location.getLatitude();

                    Log.d("KIRAN LATLONG", "Latitude: " + lat + "  Longitude: " + lng);

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            FusedLocationActivity.this);
                    builder.setCancelable(false).setTitle("Confirm Current Location")
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Add a marker at the current location
                                    final LatLng latLng = new LatLng(lat, lng);
                                    // Hue 210 gives the library's azure marker, and markers are
                                    // created non-draggable.
                                    Marker m = mMap.addMarker(new MarkerOptions().position(latLng)
                                            .draggable(false)
                                            .icon(BitmapDescriptorFactory.defaultMarker(210)));
                                    listMarkers.add(m);
                                    // Consuming the fix means that pressing the button again
                                    // before the next update, about one second later, falls into
                                    // the else branch instead of adding a duplicate point.
                                    location = null;

                                    // Update the map, with lines every time
                                    // when the marker is added
                                    if (listMarkers != null && listMarkers.size() >= 0) {
                                        // Each confirmation draws a new polyline through all
                                        // markers in list order; for example, markers A, B and C
                                        // give the path A-B-C.
                                        PolylineOptions line = new PolylineOptions();

                                        for (int i = 0; i < listMarkers.size(); i++) {
                                            Marker marker = listMarkers.get(i);
                                            LatLng markerPosition = marker.getPosition();

                                            line.add(markerPosition);
                                        }
                                        line.width(5);

                                        mMap.addPolyline(line);
                                    }

                                    dialog.dismiss();
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    // Create the alert dialog
                    AlertDialog alertDialog = builder.create();

                    // show the alert dialog
                    alertDialog.show();
                } else if (googleApiClient.isConnected()) {
                    // Update the map, with new location
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                            locationRequest, FusedLocationActivity.this);
                }

            }
        });

    }

    // onResume
    @Override
    protected void onResume() {
        // call super
        super.onResume();

        // Google Map
        setUpMapIfNeeded();
    }

    /**
     * The map is fetched from the fragment only while mMap is null. If the fragment's map is not
     * ready, mMap stays null and the next onResume retries, so listeners and the camera are set up
     * once, when the map first becomes available.
     */
    private void setUpMapIfNeeded() {
        // Check if we were successful in obtaining the map.
        if (mMap == null) {
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.byGPSMap))
                    .getMap();
            // No map yet: onResume tries again.
            if (mMap == null) {
                return;
            }
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            mMap.setBuildingsEnabled(false);
            mMap.setOnMapLongClickListener(this);
            mMap.setOnMapClickListener(this);
            mMap.setOnMarkerClickListener(this);

            // The camera starts at the stored fix, or at 0,0 when none has arrived, at a close
            // zoom.
            final CameraPosition INIT = new CameraPosition.Builder().target(new LatLng(lat, lng))
                    .zoom(35).build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(INIT));
            // Check if we were successful in obtaining the map.

            if (mMap != null) {
                setUpMap();
            }
        }
    }// setUpMapIfNeeded()

    /**
     * Turns on the built-in my-location layer and button; the listener registered here is the one
     * the map calls when that button is pressed.
     */
    private void setUpMap() {
        // Enable Get current location
        mMap.setMyLocationEnabled(true);

        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            public boolean onMyLocationButtonClick() {

                // Returning false lets the map also perform its default move to the user's
                // location after this zoom.
                mMap.moveCamera(CameraUpdateFactory.zoomTo(35));
                return false;
            }
        });

    }// setUpMap()

    // onLongClick
    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    // OnMapClickListener
    @Override
    public void onMapClick(final LatLng latLng) {
        // Zoom To current position
        mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latLng.latitude,
                latLng.longitude)));

    }

    // onMarkerClick
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Tapping any marker asks whether to delete it; the marker is removed only on Yes.
        AlertDialog.Builder builder = new AlertDialog.Builder(FusedLocationActivity.this);
        builder.setCancelable(false)
                .setMessage("Do you want to delete marker?")
                .setTitle("Hello")

                        // On Click the positive button
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Remove the marker from the map
                        marker.remove();
                        // Dropping the marker from listMarkers keeps it out of later area
                        // calculations and out of the back-press result.
                        if (listMarkers.contains(marker)) {
                            listMarkers.remove(marker);
                            dialog.dismiss();
                        }
                    }
                });

        // On Click the negative button
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Dismiss the alert dialog
                dialogInterface.dismiss();
            }
        });

        // Create the alert dialog
        AlertDialog alertDialog = builder.create();

        // show the alert dialog
        alertDialog.show();
        // Returning false lets the map apply its default marker behaviour alongside the dialog.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Connecting here and disconnecting in onStop ties location updates to visibility. Each
        // connect leads to onConnected, which builds the request and asks for updates again.
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The request exists only after connecting; before then locationRequest is null, so
        // requests from onCreate or the confirm button wait for the client to connect.
        locationRequest = LocationRequest.create();
        // High accuracy with a one-second interval; each update replaces the stored fix.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);

        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest,
                this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only logged; nothing here retries the connection.
        Log.i("LOCATION_DETAILS", "GoogleApiClient connection has been suspend");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("LOCATION_DETAILS", "GoogleApiClient connection has failed");
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update overwrites the fix, including one the confirm button has not used yet.
        this.location = location;

        lng = location.getLongitude();
        lat = location.getLatitude();
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Shows a waiting toast and, when connected, requests updates again with the current
        // request. Returning false leaves the map's default handling in place.
        Toast.makeText(this, "Waiting for location...", Toast.LENGTH_LONG).show();

        // Check for connection
        if (googleApiClient.isConnected()) {
            // Request the location update from the fused location api
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                    locationRequest, this);
        }

        return false;
    }

    /**
     * Converts the stored square-meter value to square feet and rounds it to five decimal places
     * for display and for the result extra.
     */
    private Double roundArea(Double resArea) {
        Log.d("befor round", "==>" + resArea);
        // Square meters to square feet
        Double a = resArea * 10.7639;

        // Scaling by 100000, rounding and dividing back keeps five decimals. For example,
        // 12.3456789 m² times 10.7639 is 132.88765311, which becomes 132.88765.
        a = Math.round(a * 100000.00) / 100000.00;

        Log.d("after round", "==>" + a);
        return a;
    }

    /**
     * Shows the area in square feet in red and records the unrounded value as resultArea.
     */
    private void showCalculatedArea(final double resAr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FusedLocationActivity.this);
        builder.setCancelable(false)
                .setTitle("भौगोलिक क्षेत्र")
                .setMessage(
                        Html.fromHtml(" <font color=\"red\">भौगोलिक क्षेत्र "
                                + roundArea(resAr) + " चौ. फुट</font>"))
                .setPositiveButton("ठिक", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Dismiss the alert dialog
                        dialogInterface.dismiss();
                    }
                });

        // Stored unrounded, because onBackPressed applies roundArea itself.
        resultArea = resAr;

        // Create the alert dialog
        AlertDialog alertDialog = builder.create();

        // show the alert dialog
        alertDialog.show();
    }// showCalculatedArea()

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_maps, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Asks for confirmation first; the area is computed only on the positive button, and
            // the dialog cannot be cancelled.
            case R.id.menu_calc_area_by_gps:

                AlertDialog.Builder builder = new AlertDialog.Builder(FusedLocationActivity.this);
                builder.setCancelable(false)
                        .setMessage(Html.fromHtml("भौगोलिक क्षेत्र तपासायचे आहे का ?"))
                        .setTitle(Html.fromHtml(" <font color=\"red\">भौगोलिक क्षेत्र</font>"))
                        .setPositiveButton("ठिक", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Draw the polygon and calculate its area
                                if (listMarkers != null && listMarkers.size() >= 4) {
                                    // Each marker position goes both into the polygon outline and
                                    // into a Location list for the area formula, in marker order.
                                    // The computed shape therefore follows the order in which
                                    // points were placed.
                                    PolygonOptions rectOptions = new PolygonOptions();
                                    List<Location> listLocations = new ArrayList<Location>();
                                    for (int i = 0; i < listMarkers.size(); i++) {
                                        Marker marker = listMarkers.get(i);
                                        LatLng markerPosition = marker.getPosition();
                                        double ltd = markerPosition.latitude;
                                        double lnd = markerPosition.longitude;

                                        // The provider string only labels the Location; only
                                        // latitude and longitude are set on it.
                                        Location newLoc = new Location(
                                                LocationManager.GPS_PROVIDER);
                                        newLoc.setLatitude(ltd);
                                        newLoc.setLongitude(lnd);
                                        listLocations.add(newLoc);

                                        rectOptions.add(markerPosition);
                                    }

                                    // Each calculation adds another polygon to the map; the clear
                                    // item removes them all.
                                    mMap.addPolygon(rectOptions);

                                    // The formula always receives at least four points here. With
                                    // fewer markers the toast below is shown, and nothing is drawn
                                    // or computed.
                                    resultArea = MeCalcAreaFormula
                                            .calculateAreaOfGPSPolygonOnEarthInSquareMeters(listLocations);

                                    showCalculatedArea(resultArea);

                                } else {
                                    Toast.makeText(FusedLocationActivity.this,
                                            "At least 4 locations are required.",
                                            Toast.LENGTH_LONG).show();
                                }

                                dialog.dismiss();
                            }
                        });

                // Create the alert dialog
                AlertDialog alertDialog = builder.create();

                // show the alert dialog
                alertDialog.show();

                break;

            // mMap.clear removes markers, lines and polygons together, and the list is emptied to
            // match.
            case R.id.menu_clear_map:

                // Delete the markers from the map
                mMap.clear();

                // Delete from the list
                listMarkers.clear();

                // Discarding the fix makes the next marker wait for a fresh update, which is
                // requested again when the client is connected.
                location = null;

                if (googleApiClient.isConnected()) {
                    // Request the location update from the fused location api
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                            locationRequest, this);
                }

                break;

            case R.id.menu_help:

                // The help text is rendered with Html.fromHtml, so the br and b tags become line
                // breaks and bold text.
                String message = "Tips:"
                        + "<br>"
                        + "1. To get current Location Click on <b>Right corner Button</b>."
                        + "<br>"
                        + "2. To add a Marker Point Click on<b>Add Marker Button</b>."
                        + "<br>"
                        + "3. Follow clockwise or anticlockwise direction at a time while marking."
                        + "<br>"
                        + "4. To change the position of marker <b>Long Press (DRAG & DROP)</b> on Marker Point."
                        + "<br>"
                        + "5. To delete the Marker point just <b>Click on the Marker Point</b>."
                        + "<br>"
                        + "6. To clear the map Click on <b>Clear Map Button</b>."
                        + "<br>"
                        + "7. To get the area of placed Marker Points Click on <b>Calculate Area Button</b>.";

                AlertDialog.Builder build = new AlertDialog.Builder(FusedLocationActivity.this);
                build.setCancelable(false)
                        .setMessage(Html.fromHtml(message))
                        .setTitle("Help")

                                // On Click the positive button
                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert = build.create();

                // show the alert dialog
                alert.show();

                break;

            default:
                // Unhandled items go to the superclass; handled items fall through to return true.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onBackPressed() {

        // Converts every marker to an MEMarker, serializes the list with Jackson, and returns it
        // with the area as the activity result before closing.
        final ArrayList<MEMarker> meMarkerArrayList = new ArrayList<MEMarker>();
        String markerJson = "";
        final ObjectMapper mapper = new ObjectMapper();

        {

            for (Marker marker : listMarkers) {

                MEMarker meMarker = new MEMarker();

                // The id is the time of serialization on back press, not the time the marker was
                // placed.
                meMarker.setMarkerId(System.currentTimeMillis());

                meMarker.setLat(marker.getPosition().latitude);
                meMarker.setLon(marker.getPosition().longitude);
                meMarkerArrayList.add(meMarker);
            }
            try {
                // If serialization fails, the error is logged and the marker extra stays an empty
                // string.
                markerJson = mapper.writeValueAsString(meMarkerArrayList);
                Log.d("ravi", "value====>" + markerJson);
            } catch (Exception e) {

                e.printStackTrace();
                Log.d("ravi", "=>" + e.toString());

            }


        }

        Intent intent = new Intent();
        intent.putExtra("KEY_MARKER_LIST", markerJson);
        // roundArea converts the stored value, so the caller receives square feet, or 0.0 when no
        // area was calculated.
        intent.putExtra("KEY_AREA", roundArea(resultArea));
        // setResult comes before finish so that the result is delivered to the calling activity.
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }


    /**
     * Returns true only when Play services report SUCCESS. Otherwise it shows the resolution
     * dialog for a recoverable error, or finishes the activity, and returns false. In onCreate the
     * result only decides whether the action bar icon is set.
     */
    public boolean checkPlayServices() {

        // Check for Google Play availability
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {

                // If app not available
                finish();
            }
            return false;
        }
        return true;
    }// checkPlayServices()

}
