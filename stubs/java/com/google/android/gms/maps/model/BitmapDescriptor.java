// Stand-in for Google Play services maps (com.google.android.gms.maps.model): a marker image. The
// stand-in map draws nothing, so it keeps nothing of the bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    BitmapDescriptor(Bitmap bitmap) {
    }
}
