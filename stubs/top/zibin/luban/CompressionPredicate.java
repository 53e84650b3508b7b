// Stand-in for Luban (not served): decides whether a path is compressed (false: the original file
// is handed back as it is).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
