package app.ar.render;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.math.Matrix4;

import app.ar.event.ArFrameEvent;
import app.ar.event.ArListener;
import app.ar.model.ArBaseDispenser;
import app.ar.model.ArManageInfo;
import app.ar.model.ArModelController;
import app.ar.model.ArModelDispenser;
import app.ar.model.ArModelInstance;
import app.common.MusicPlayer;
import app.util.g_2;
import d.b.a.i.d_2;
import d.b.a.m.q.e_2;
import d.b.a.m.q.f_2;
import d.b.a.o.i_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ArRenderer extends g_2 implements ArListener {
    public d.b.a.m.g_2 instance;
    public List<ArModelInstance> instances;

    public d_2 assets;
    public boolean pendingLoad;



    public List<String> tags;
    public List<String> keys;

    public ArModelController controller;
    public List<ArManageInfo> manageInfos;

    public f_2 modelBatch;
    public d.b.a.m.q.c_2 renderBatch;
    public Context context;

    public MusicPlayer eventTracker;
    public ArManageInfo currentInfo;

    public i_2 cameraOffset = new i_2(40.0F, 0.0F, 40.0F);
    public i_2 tmpVector = new i_2();

    /**
     * Only context, eventTracker and currentInfo are set here. The lists and the other fields must
     * be assigned before reload, drawScene or dispose run, because those methods dereference them
     * without null checks.
     */
    public ArRenderer(Context context, ArManageInfo info) {
        this.context = context;
        this.eventTracker = MusicPlayer.getInstance(this.context);
        currentInfo = info;
    }

    @Override
    public void reload(final Object info, boolean pauseEvent) {
        eventTracker.pause();
        if (pauseEvent) {
            for (ArManageInfo arManageInfo : this.manageInfos) {
                for (ArBaseDispenser arBaseDispenser : arManageInfo.dispenserList) {
                    // Walks backwards so that removing entry index never shifts an entry that has
                    // not been visited yet.
                    int index = arBaseDispenser.instances.size();
                    while (--index >= 0) {
                        ArModelInstance arModelInstance = (ArModelInstance) arBaseDispenser.instances.get(index);
                        // keys and instances are parallel lists: keys.get(i) is the timestamp of
                        // instances.get(i). The same index is removed from both to keep them
                        // aligned.
                        int keyIndex = this.keys.indexOf(arModelInstance.timestamp);
                        if (keyIndex >= 0) {
                            // Reverses the increment done in ArModelDispenser.createInstance, one
                            // step per instance removed.
                            --arBaseDispenser.count;
                            this.keys.remove(keyIndex);
                            this.instances.get(keyIndex).dispose();
                            this.instances.remove(keyIndex);
                            arBaseDispenser.instances.remove(index);
                        }
                    }
                    arBaseDispenser.modelType = null;
                }
            }

            // every instance except the first one is released
            {
                // Removing through the iterator avoids a ConcurrentModificationException. position
                // only advances on the first element, so every later element takes the dispose
                // branch.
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

            // Cleared after both loops because the first loop iterates manageInfos.
            this.manageInfos.clear();

            this.tags.clear();
            this.keys.clear();
        }

        if (info == null) {
            return;
        }
        ArManageInfo arManageInfo1 = (ArManageInfo) info;
        List<ArBaseDispenser> baseDispenserList = new ArrayList<ArBaseDispenser>();

        for (ArBaseDispenser arBaseDispenser : arManageInfo1.dispenserList) {
            // Each copy gets the type e_2.class, whatever the source's type is. The copy shares
            // the source's modelTypeInfo, ids and config objects, but starts with count 0 and an
            // empty instances list.
            baseDispenserList.add(new ArModelDispenser(e_2.class, arBaseDispenser.modelTypeInfo, arBaseDispenser.ids, arBaseDispenser.config, arBaseDispenser.tag));
        }
        // The new entry carries only name, tag and the copied dispensers. Its scale and
        // scaleFactor stay 0.0f.
        this.manageInfos.add(new ArManageInfo(arManageInfo1.name, arManageInfo1.tag, baseDispenserList));

        // Iterates the original dispensers, not the copies. tags gains one entry per dispenser,
        // and nothing prevents duplicates.
        for (ArBaseDispenser baseDispenser : arManageInfo1.dispenserList) {
            Log.i("ARGame", "arBaseDispenser: " + baseDispenser.toString());
            this.tags.add(baseDispenser.dispenserTag);
            this.assets.m(baseDispenser.dispenserTag, baseDispenser.type, baseDispenser.modelTypeInfo);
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
        // Matches an instance's tag against the info's name, not its tag. An instance with a null
        // tag throws here.
        for (ArModelInstance arModelInstance : this.instances) {
            if (arModelInstance.tag.equals(arManageInfo.name)) {
                arModelInstance.e.e(i_2.a, 0.0F).e(i_2.b, arManageInfo.scale).e(i_2.c, 0.0F);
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

        // Returns once the iterator is exhausted. An empty list applies nothing, and get(0) below
        // is only reached after at least one element has been seen.
        iterator = this.instances.iterator();

        while (true) {
            ArModelInstance arModelInstance;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                arModelInstance = (ArModelInstance) iterator.next();
            } while (!arModelInstance.tag.equals(arManageInfo.name));

            this.instances.get(0).e.f(arManageInfo.scaleFactor, arManageInfo.scaleFactor, arManageInfo.scaleFactor);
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

        i_2 position = this.instance.a;
        position.l(position.e + 0.0F, position.f + 0.0F, position.g + 0.0F);
        instance.b();

        // Only instance is checked for null above, so controller must be set before the first
        // frame.
        ArModelController modelController = this.controller;

        // tmp is one shared scratch object, refilled with m before each use. Its contents carry
        // over between the steps below.
        i_2 tmp = modelController.tmpMatrix;
        tmp.m(modelController.modelInstance.b);
        tmp.b(modelController.modelInstance.c);
        tmp.f = 0.0F;
        modelController.modelInstance.a(modelController.offset, modelController.tmpMatrix.i(), 0.0F);
        modelController.modelInstance.a(modelController.offset, i_2.b, -0.0F);
        if (modelController.active) {
            modelController.modelInstance.b();
        }

        tmp.m(modelController.modelInstance.b);
        tmp.k(0.0F);
        modelController.modelInstance.a.a(tmp);
        if (modelController.active) {
            modelController.modelInstance.b();
        }

        float sideStep = Math.abs(0.0F);
        i_2 side = new i_2(modelController.modelInstance.b);
        side.j(i_2.b, 90.0F);
        tmp.m(side);
        tmp.k(-sideStep);
        tmp.f = 0.0F;
        modelController.modelInstance.a.a(tmp);
        if (modelController.scaleEnabled) {
            modelController.offset.a(modelController.tmpMatrix);
        }
        if (modelController.active) {
            modelController.modelInstance.b();
        }

        ((ArGraphics) d.b.a.e_2.b).getDeltaTime();
        if (modelController.active) {
            modelController.modelInstance.b();
        }

        // The copy keeps tmpOrigin's in-place change from altering the model instance's own value.
        i_2 movement = new i_2(modelController.modelInstance.a);
        movement.n(modelController.tmpOrigin);
        movement.k(0.1F);
        // Saved after movement is computed, so the next frame measures against this frame's value.
        modelController.tmpOrigin.m(modelController.modelInstance.a);

        // the first instance is reset and moved to the camera's location
        if (this.instances.size() > 0) {
            // The size check keeps get(0) from throwing when no instances are loaded.
            Matrix4 transform = this.instances.get(0).e;
            i_2 cameraPosition = this.instance.a;
            // Must run before the three writes, or it would overwrite them.
            transform.b();
            float[] values = transform.h;
            values[12] = cameraPosition.e;
            values[13] = cameraPosition.f;
            values[14] = cameraPosition.g;
        }
    }


    @Override
    public void dispose() {
        // Each field is nulled after dispose, so a second call skips it. The lists are cleared
        // either way and must be non-null.
        if (modelBatch != null) {
            modelBatch.dispose();
            modelBatch = null;
        }

        if (assets != null) {
            assets.dispose();
            assets = null;
        }

        this.instances.clear();
        this.manageInfos.clear();
        this.tags.clear();
        this.keys.clear();
        this.eventTracker.pause();

    }
}
