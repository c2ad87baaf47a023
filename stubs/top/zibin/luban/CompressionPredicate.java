// Replacement of Luban's CompressionPredicate (small working replacement written from the app's callers).
package top.zibin.luban;

/** Decides whether the image at path is compressed; false hands it on unchanged. */
public interface CompressionPredicate {
    boolean apply(String path);
}
