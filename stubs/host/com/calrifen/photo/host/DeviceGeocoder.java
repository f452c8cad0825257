/*
 * The device's geocoder (android.location.Geocoder), whose network service can't be had here: a shadow registered
 * for every run (robolectric.properties) that answers a point with the nearest place of stubs/host/places.json within
 * its radius, and with no place past it.
 */
package com.calrifen.photo.host;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class DeviceGeocoder {

    @Implementation
    protected static boolean isPresent() {
        // Always true in this stub, whereas Android's Geocoder reports whether the device has a
        // geocoding service.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/host/places.json"))).getAsJsonObject();
        JsonObject nearest = null;
        double best = data.get("radius_km").getAsDouble();
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            double km = distanceKm(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (km <= best) {
                best = km;
                nearest = p;
            }
        }
        List<Address> list = new ArrayList<>();
        // Returns at most one address whatever max is, while the real Geocoder can return up to
        // max addresses.
        if (nearest != null && max > 0) {
            Address a = new Address(Locale.getDefault());
            a.setLatitude(nearest.get("lat").getAsDouble());
            a.setLongitude(nearest.get("lng").getAsDouble());
            a.setCountryName(nearest.get("country").getAsString());
            a.setAdminArea(nearest.get("admin").getAsString());
            a.setLocality(nearest.get("locality").getAsString());
            a.setSubLocality(nearest.get("subLocality").getAsString());
            a.setAddressLine(0, a.getAdminArea() + a.getLocality() + a.getSubLocality());
            list.add(a);
        }
        return list;
    }

    /** Great-circle distance on the mean earth sphere. */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
