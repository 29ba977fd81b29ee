/*
 * Sets up one shared AssetManager whose loaders can resolve files through a single 480x854
 * resolution variant. It then runs the loader and queue hooks that subclasses fill in.
 */
package com.lorsano.game;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;

public class BaseAssets {

    public static AssetManager assetManager;

    public static ResolutionFileResolver fileResolver;

    /**
     * Each construction replaces both static fields, so only the newest manager stays reachable
     * through them.
     */
    public BaseAssets() {
        ResolutionFileResolver.Resolution lowRes =
                new ResolutionFileResolver.Resolution(
                        480, 854, ".480x854");

        fileResolver =
                new ResolutionFileResolver(
                        new InternalFileHandleResolver(), lowRes);

        BaseAssets.assetManager = new AssetManager();

        configureLoaders();
        queueAssets();
    }

    public void queueAssets() {
    }

    public void configureLoaders() {
    }

    public void onAssetsLoaded() {

    }

}
