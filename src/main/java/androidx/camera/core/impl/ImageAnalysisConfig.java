/*
 * UseCaseConfig that adds nothing and reads every option from the wrapped config.
 */
package androidx.camera.core.impl;

public class ImageAnalysisConfig extends UseCaseConfig {
    public ImageAnalysisConfig(Config config) {
        super(config);
    }
}
