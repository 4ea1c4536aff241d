// A stand-in for TakePhoto's image (TImage): the original path and, once compressed, the compressed one.
package com.jph.takephoto.model;

public class TImage {

    /** Where the image came from. */
    public enum FromType {
        CAMERA
    }

    private final String originalPath;
    private String compressPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /**
     * The stub drops fromType, while TakePhoto's TImage keeps it for getFromType.
     */
    public static TImage of(String path, FromType fromType) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** The compressed image's path. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
