/*
 * Acts as both a GLSurfaceView renderer and an ArListener that owns the AR scene state: instances,
 * keys, tags, asset loads and the managed infos. reload tears down the previous scene, copies a
 * new ArManageInfo's dispensers and queues their model files on the AssetManager. The onInfo
 * callbacks rotate or scale instances whose tag equals an info's name. drawScene moves the camera
 * through ArModelController and pins the first instance to the camera, and dispose releases the
 * batch and assets.
 */
package app.ar.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import app.ar.core.ArFrameEvent;
import app.ar.core.ArListener;
import app.ar.model.ArBaseDispenser;
import app.ar.model.ArManageInfo;
import app.ar.model.ArModelController;
import app.ar.model.ArModelDispenser;
import app.ar.model.ArModelInstance;
import app.common.MusicPlayer;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ArRenderer implements GLSurfaceView.Renderer, ArListener {
    public PerspectiveCamera instance;
    public List<ArModelInstance> instances;

    public AssetManager assets;
    public boolean pendingLoad;



    public List<String> tags;
    /**
     * Timestamps parallel to instances: keys.get(i) is the timestamp of instances.get(i), and
     * reload removes from both lists at once.
     */
    public List<String> keys;

    public ArModelController controller;
    public List<ArManageInfo> manageInfos;

    public ModelBatch modelBatch;
    public Environment renderBatch;
    public Context context;

    public MusicPlayer eventTracker;
    public ArManageInfo currentInfo;

    public Vector3 cameraOffset = new Vector3(40.0F, 0.0F, 40.0F);
    public Vector3 tmpVector = new Vector3();

    public ArRenderer(Context context, ArManageInfo info) {
        this.context = context;
        this.eventTracker = MusicPlayer.getInstance(this.context);
        currentInfo = info;
    }

    @Override
    public void reload(final Object info, boolean pauseEvent) {
        // The player is paused on every reload, even when pauseEvent is false.
        eventTracker.pause();
        if (pauseEvent) {
            for (ArManageInfo arManageInfo : this.manageInfos) {
                for (ArBaseDispenser arBaseDispenser : arManageInfo.dispenserList) {
                    int index = arBaseDispenser.instances.size();
                    // Walks backward so that removing index i leaves lower indices valid; with
                    // instances at 0, 1 and 2, removing 2 and then 1 never shifts an index not yet
                    // visited.
                    while (--index >= 0) {
                        ArModelInstance arModelInstance = (ArModelInstance) arBaseDispenser.instances.get(index);
                        int keyIndex = this.keys.indexOf(arModelInstance.timestamp);
                        if (keyIndex >= 0) {
                            // Only instances whose timestamp is still in keys are counted down and
                            // removed; the others stay in the dispenser's list.
                            --arBaseDispenser.count;
                            this.keys.remove(keyIndex);
                            this.instances.get(keyIndex).dispose();
                            this.instances.remove(keyIndex);
                            arBaseDispenser.instances.remove(index);
                        }
                    }
                    // After this, createInstance needs a new Model assigned first, because
                    // ArModelInstance reads its animations.
                    arBaseDispenser.modelType = null;
                }
            }

            // every instance except the first one is released
            {
                Iterator iterator = this.instances.iterator();

                int position = 0;
                while (iterator.hasNext()) {
                    ArModelInstance modelInstance = (ArModelInstance) iterator.next();
                    if (position != 0) {
                        modelInstance.dispose();
                        iterator.remove();
                    } else {
                        ++position;
                    }
                }
            }

            this.manageInfos.clear();

            this.tags.clear();
            this.keys.clear();
        }

        // With pauseEvent true, a null info leaves only the first instance and empty lists.
        if (info == null) {
            return;
        }
        ArManageInfo arManageInfo1 = (ArManageInfo) info;
        List<ArBaseDispenser> baseDispenserList = new ArrayList<ArBaseDispenser>();

        for (ArBaseDispenser arBaseDispenser : arManageInfo1.dispenserList) {
            // Each copy gets the type Model.class, whatever the source's type is. The copy shares
            // the source's modelTypeInfo, ids and config objects, but starts with count 0 and an
            // empty instances list.
            baseDispenserList.add(new ArModelDispenser(Model.class, arBaseDispenser.modelTypeInfo, arBaseDispenser.ids, arBaseDispenser.config, arBaseDispenser.tag));
        }
        // The stored info is a new object with copied dispensers; scale and scaleFactor are not
        // carried over and start at 0.
        this.manageInfos.add(new ArManageInfo(arManageInfo1.name, arManageInfo1.tag, baseDispenserList));

        for (ArBaseDispenser baseDispenser : arManageInfo1.dispenserList) {
            Log.i("ARGame", "arBaseDispenser: " + baseDispenser.toString());
            this.tags.add(baseDispenser.dispenserTag);
            // Loading uses each source dispenser's own type and parameters, not the Model.class of
            // the copies, and the path is also recorded in tags.
            this.assets.load(baseDispenser.dispenserTag, baseDispenser.type, baseDispenser.modelTypeInfo);
        }
        this.pendingLoad = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {

    }

    @Override
    public void onInfoChanged(ArManageInfo arManageInfo) {
        for (ArModelInstance arModelInstance : this.instances) {
            if (arModelInstance.tag.equals(arManageInfo.name)) {
                // Rotations multiply on the right and accumulate: two calls with scale 30 turn a
                // matching instance 60 degrees about its local Y axis.
                arModelInstance.transform.rotate(Vector3.X, 0.0F).rotate(Vector3.Y, arManageInfo.scale).rotate(Vector3.Z, 0.0F);
            }
        }

        Iterator tagIterator = this.tags.iterator();

        while (tagIterator.hasNext()) {
            String tag = (String) tagIterator.next();
        }

    }

    @Override
    public void onInfoUpdated(final ArManageInfo arManageInfo) {
        Iterator iterator = this.tags.iterator();
        while (iterator.hasNext()) {
            String tag = (String) iterator.next();
        }

        // Returns once the iterator is exhausted. An empty list applies nothing, and each matched
        // instance is scaled once.
        iterator = this.instances.iterator();

        while (true) {
            ArModelInstance arModelInstance;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                arModelInstance = (ArModelInstance) iterator.next();
            } while (!arModelInstance.tag.equals(arManageInfo.name));

            // Scaling accumulates per call: a scaleFactor of 2 applied twice makes a matching
            // instance four times its size, and 0 collapses it.
            arModelInstance.transform.scale(arManageInfo.scaleFactor, arManageInfo.scaleFactor, arManageInfo.scaleFactor);
        }
    }

    @Override
    public void onInfoRemoved(final ArManageInfo arManageInfo) {
        Iterator tagIterator = this.tags.iterator();

        while (tagIterator.hasNext()) {
            String tag = (String) tagIterator.next();
        }

    }

    @Override
    public void onInfoClosed(final ArManageInfo arManageInfo) {
        Iterator tagIterator = this.tags.iterator();

        while (tagIterator.hasNext()) {
            String tag = (String) tagIterator.next();
        }

    }

    @Override
    public void drawScene(final ArFrameEvent frameEvent) {
        if (this.instance == null) {
            return;
        }

        Vector3 position = this.instance.position;
        // Adding zero leaves the position as it is; update then recomputes the camera matrices
        // from the current position and direction.
        position.set(position.x + 0.0F, position.y + 0.0F, position.z + 0.0F);
        instance.update();

        ArModelController modelController = this.controller;

        // tmp and modelController.tmpMatrix are the same object, so each later write to tmp also
        // changes what is added to offset further down.
        Vector3 tmp = modelController.tmpMatrix;
        tmp.set(modelController.modelInstance.direction);
        // Direction crossed with up gives the camera's right axis; zeroing y and normalising keeps
        // a horizontal unit vector to rotate around.
        tmp.crs(modelController.modelInstance.up);
        tmp.y = 0.0F;
        modelController.modelInstance.rotateAround(modelController.offset, modelController.tmpMatrix.nor(), 0.0F);
        modelController.modelInstance.rotateAround(modelController.offset, Vector3.Y, -0.0F);
        // active gates every camera update in this method; when it is false, position changes
        // still apply but the camera matrices wait for a later update.
        if (modelController.active) {
            modelController.modelInstance.update();
        }

        tmp.set(modelController.modelInstance.direction);
        // Scaling the direction by 0 makes tmp a zero vector, so this step moves the camera by
        // nothing.
        tmp.scl(0.0F);
        modelController.modelInstance.position.add(tmp);
        if (modelController.active) {
            modelController.modelInstance.update();
        }

        float sideStep = Math.abs(0.0F);
        Vector3 side = new Vector3(modelController.modelInstance.direction);
        // Turning the direction 90 degrees about Y gives a sideways vector, which is then scaled
        // by the negated sideStep with y cleared.
        side.rotate(Vector3.Y, 90.0F);
        tmp.set(side);
        tmp.scl(-sideStep);
        tmp.y = 0.0F;
        modelController.modelInstance.position.add(tmp);
        if (modelController.scaleEnabled) {
            // Adds the sideways step held in tmp to the rotation pivot, so the pivot follows the
            // camera's side movement.
            modelController.offset.add(modelController.tmpMatrix);
        }
        if (modelController.active) {
            modelController.modelInstance.update();
        }

        ((GlRenderer) AppUtils.displayHost).getDeltaTime();
        if (modelController.active) {
            modelController.modelInstance.update();
        }

        Vector3 movement = new Vector3(modelController.modelInstance.position);
        movement.sub(modelController.tmpOrigin);
        movement.scl(0.1F);
        // Storing this frame's position makes the next frame's difference measure the camera's
        // motion since now, scaled to a tenth.
        modelController.tmpOrigin.set(modelController.modelInstance.position);

        // the first instance is reset and moved to the camera's location
        if (this.instances.size() > 0) {
            Matrix4 transform = this.instances.get(0).transform;
            Vector3 cameraPosition = this.instance.position;
            // idt discards the scale and Y rotation baked in by ArModelInstance, so the pinned
            // instance keeps only translation; it is the same instance that reload keeps.
            transform.idt();
            float[] values = transform.val;
            values[12] = cameraPosition.x;
            values[13] = cameraPosition.y;
            values[14] = cameraPosition.z;
        }
    }


    @Override
    public void dispose() {
        if (modelBatch != null) {
            modelBatch.dispose();
            // Nulling after dispose stops a second call from releasing the batch or assets twice.
            modelBatch = null;
        }

        if (assets != null) {
            assets.dispose();
            assets = null;
        }

        // The lists are cleared, not nulled, so they must exist when dispose runs.
        this.instances.clear();
        this.manageInfos.clear();
        this.tags.clear();
        this.keys.clear();
        this.eventTracker.pause();

    }
}
