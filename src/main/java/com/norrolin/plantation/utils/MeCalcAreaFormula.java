/*
 * Estimates the area enclosed by a list of GPS points. Each point after the first is projected to
 * flat x and y metres relative to the first point. Each pair of consecutive projected points forms
 * a triangle with that origin. The signed triangle areas are summed and made positive.
 */
package com.norrolin.plantation.utils;

import android.location.Location;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MeCalcAreaFormula {
    private final static double EARTH_RADIUS = 6371000;

    public static double calculateAreaOfGPSPolygonOnEarthInSquareMeters(final List<Location> locations) {
        return calculateAreaOfGPSPolygonOnSphereInSquareMeters(locations, EARTH_RADIUS);
    }

    private static double calculateAreaOfGPSPolygonOnSphereInSquareMeters(final List<Location> locations, final double radius) {
        // Fewer than three points enclose nothing, so the result is 0. With exactly three points,
        // one triangle is formed.
        if (locations.size() < 3) {
            return 0;
        }

        final double diameter = radius * 2;
        final double circumference = diameter * Math.PI;
        final List<Double> listY = new ArrayList<>();
        final List<Double> listX = new ArrayList<>();
        final List<Double> listArea = new ArrayList<>();
        // calculate segment x and y in meters for each point, relative to the first point
        final double latitudeRef = locations.get(0).getLatitude();
        final double longitudeRef = locations.get(0).getLongitude();
        for (int i = 1; i < locations.size(); i++) {
            final double latitude = locations.get(i).getLatitude();
            final double longitude = locations.get(i).getLongitude();
            // The first point becomes the origin, so it is not stored. Its own segment would be
            // (0,0) and would add nothing.
            listY.add(calculateYSegment(latitudeRef, latitude, circumference));
            Log.d("LATLONG", String.format("Y %s: %s", listY.size() -1, listY.get(listY.size() - 1)));
            // x shrinks with the cosine of each point's own latitude. A degree of longitude counts
            // fully at the equator and less toward the poles.
            listX.add(calculateXSegment(longitudeRef, longitude, latitude, circumference));
            Log.d("LATLONG", String.format("X %s: %s", listX.size() -1, listX.get(listX.size() - 1)));
        }

        // calculate areas for each triangle segment
        for (int i = 1; i < listX.size(); i++) {
            // Example: a square 0.001 degrees on a side at the equator gives sides of about
            // 111.195 m, with points (111.195,0), (111.195,111.195) and (0,111.195). The two
            // triangles come to about -6182 each, summing to about 12364 square metres after abs.
            final double x1 = listX.get(i - 1);
            final double y1 = listY.get(i - 1);
            final double x2 = listX.get(i);
            final double y2 = listY.get(i);
            listArea.add(calculateAreaInSquareMeters(x1, x2, y1, y2));
            Log.d("LATLONG", String.format("area %s: %s", listArea.size() -1, listArea.get(listArea.size() - 1)));
        }

        // sum areas of all triangle segments
        double areasSum = 0;
        for (final Double area : listArea) {
            areasSum = areasSum + area;
        }

        // get absolute value of area, it can't be negative
        return Math.abs(areasSum);
    }

    private static Double calculateAreaInSquareMeters(final double x1, final double x2, final double y1, final double y2) {
        return (y1 * x2 - x1 * y2) / 2;
    }

    private static double calculateYSegment(final double latitudeRef, final double latitude, final double circumference) {
        return (latitude - latitudeRef) * circumference / 360.0;
    }

    private static double calculateXSegment(final double longitudeRef, final double longitude, final double latitude, final double circumference) {
        return (longitude - longitudeRef) * circumference * Math.cos(Math.toRadians(latitude)) / 360.0;
    }
}
