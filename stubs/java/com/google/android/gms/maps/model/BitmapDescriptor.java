// Stand-in for Google Play services maps (com.google.android.gms.maps.model): a marker image. The
// stand-in map draws nothing, so it only keeps the bitmap (getBitmap lets a test look at it).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
