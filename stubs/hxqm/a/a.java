// A stand-in for the photo compression API's settings (used as hxqm.a.a): the largest file size and side, and whether the original stays.
package hxqm.a;

public class a {

    final int maxSize;
    final int maxPixel;
    final boolean reserveRaw;

    private a(int maxSize, int maxPixel, boolean reserveRaw) {
        this.maxSize = maxSize;
        this.maxPixel = maxPixel;
        this.reserveRaw = reserveRaw;
    }

    public static class a_2 {

        private int maxSize = 100 * 1024;
        private int maxPixel = 1200;
        private boolean reserveRaw = true;

        /** The largest compressed file, in bytes. */
        public a_2 a(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** The longest side of the compressed image, in px. */
        public a_2 b(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        /** True keeps the original file and writes the compressed one beside it, in the cache. */
        public a_2 a(boolean reserveRaw) {
            this.reserveRaw = reserveRaw;
            return this;
        }

        public a a() {
            return new a(maxSize, maxPixel, reserveRaw);
        }
    }
}
