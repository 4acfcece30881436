/*
 * Callbacks for one image request's outcome, typed by the loaded resource R: a failure with its
 * LoadException, or the ready resource with Glide's DataSource.
 */
package app.image;

import com.bumptech.glide.load.DataSource;

import app.imageload.LoadException;
import app.target.ImageTarget;

public interface RequestListener<R> {

    boolean onLoadFailed(LoadException e, Object model,
                         ImageTarget<R> target,
                         boolean isFirstResource);

    boolean onResourceReady(R resource, Object model,
                            ImageTarget<R> target,
                            DataSource dataSource, boolean isFirstResource);

}
