// A stand-in for the photo compression API's image (used as hxqm.a.f): the original path and, once compressed, the compressed one.
package hxqm.a;

public class f {

    /** Where the image came from. */
    public enum a {
        CAMERA
    }

    private final String originalPath;
    private String compressPath;

    private f(String originalPath) {
        this.originalPath = originalPath;
    }

    public static f a(String path, a fromType) {
        return new f(path);
    }

    String getOriginalPath() {
        return originalPath;
    }

    /** The compressed image's path. */
    public String b() {
        return compressPath;
    }

    void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
