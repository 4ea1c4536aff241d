// A stand-in for TakePhoto's compression settings (CompressConfig): the largest file size and side, and whether the original stays.
package com.jph.takephoto.compress;

public class CompressConfig {

    final int maxSize;
    final int maxPixel;
    final boolean reserveRaw;

    private CompressConfig(int maxSize, int maxPixel, boolean reserveRaw) {
        this.maxSize = maxSize;
        this.maxPixel = maxPixel;
        this.reserveRaw = reserveRaw;
    }

    public static class Builder {

        private int maxSize = 100 * 1024;
        private int maxPixel = 1200;
        private boolean reserveRaw = true;

        /** The largest compressed file, in bytes. */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** The longest side of the compressed image, in px. */
        public Builder setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        /** True keeps the original file and writes the compressed one beside it, in the cache. */
        public Builder enableReserveRaw(boolean reserveRaw) {
            this.reserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(maxSize, maxPixel, reserveRaw);
        }
    }
}
