/*
 * Static entry points that each create a new builder and apply one setting, a transformation, load
 * options or decode class, returning it for chaining.
 */
package app.image;

import app.imageload.LoadOptions;
import app.transform.ImageTransformation;

public class ImageRequestBuilder extends BaseRequestBuilder<ImageRequestBuilder> {

    public static ImageRequestBuilder transformOf(ImageTransformation transformation) {
        return new ImageRequestBuilder().applyTransformation(transformation);
    }

    public static ImageRequestBuilder withOptions(LoadOptions options) {
        return new ImageRequestBuilder().applyOptions(options);
    }

    public static ImageRequestBuilder ofType(Class<?> clazz) {
        return new ImageRequestBuilder().decodeAs(clazz);
    }

}
