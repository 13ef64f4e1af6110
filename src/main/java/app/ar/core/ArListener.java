package app.ar.core;

import app.ar.model.ArManageInfo;

/**
 * The AR scene operations that the render thread hands on: GlRenderer receives them and forwards
 * each to the ArRenderer that draws the scene.
 */
public interface ArListener {
    /**
     * Loads the models of info (an ArManageInfo); with pauseEvent the current scene is torn down
     * first.
     */
    void reload(Object info, boolean pauseEvent);

    void onInfoChanged(ArManageInfo arManageInfo);

    void onInfoUpdated(ArManageInfo arManageInfo);

    void onInfoRemoved(ArManageInfo arManageInfo);

    void onInfoClosed(ArManageInfo arManageInfo);

    void drawScene(ArFrameEvent frameEvent);

    void dispose();
}
