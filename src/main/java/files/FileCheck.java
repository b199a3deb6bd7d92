/*
 * Single-method filter deciding whether a given File is accepted.
 */
package files;

import java.io.File;

public interface FileCheck {
    boolean accept(File file);
}
