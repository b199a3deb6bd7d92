/*
 * ImageHandle subtype that adds no members; ImageCloser and its tasks pass it around.
 */
package processing;

import imaging.ImageHandle;

public class CameraImage extends ImageHandle {
}
