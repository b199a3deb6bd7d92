/*
 * Interface told of a scan error by its code string.
 */
package scanner;

public interface ResultNode {
    void onScanError(String errorCode);
}
