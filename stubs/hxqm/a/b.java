// A stand-in for the photo compression API's compressor (used as hxqm.a.b) and its listener (b.a).
package hxqm.a;

import java.util.ArrayList;

public interface b {

    /** Compresses the images, then tells the listener. */
    void a();

    interface a {
        /** Every image compressed; each holds its compressed path. */
        void a(ArrayList<f> images);

        /** An image could not be compressed. */
        void a(ArrayList<f> images, String msg);
    }
}
