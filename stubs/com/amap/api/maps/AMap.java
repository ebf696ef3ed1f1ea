// Stand-in for AMap's AMap (the map SDK draws with native code): the map's state without a renderer. It keeps the
// camera and the markers, and tells its listener of every camera change (moveCamera, or a drag on the MapView).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    private OnCameraChangeListener listener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    AMap() {
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.position);
        finishCameraChange();
    }

    /** Drags the map by dx, dy pixels (at density 1): the centre moves the other way. */
    void drag(float dx, float dy) {
        double degreesPerPixel = 360 / (256 * Math.pow(2, camera.zoom));
        double latitude = camera.target.latitude + dy * degreesPerPixel * Math.cos(Math.toRadians(camera.target.latitude));
        double longitude = camera.target.longitude - dx * degreesPerPixel;
        longitude = ((longitude + 540) % 360) - 180;
        changeCamera(new CameraPosition(new LatLng(Math.max(-85, Math.min(85, latitude)), longitude), camera.zoom));
    }

    private void changeCamera(CameraPosition position) {
        camera = position;
        if (listener != null) listener.onCameraChange(camera);
    }

    void finishCameraChange() {
        if (listener != null) listener.onCameraChangeFinish(camera);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.listener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(markers, options.getPosition());
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
