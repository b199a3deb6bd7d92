/*
 * Contract for loading that reports its outcome through a LoadCallback.
 */
package emoji;

import util.LoadCallback;

public interface MetadataLoader {
    void load(LoadCallback callback);
}
