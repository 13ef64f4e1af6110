/*
 * Builds a renderable model instance from InstanceParams. It copies the tag, origin, scale, Y
 * rotation and timestamp, starts the model's first animation looping, and bakes origin, scale and
 * rotation into transform. The params' float lifeCycle becomes rotateFactor, which sets how much
 * of that animation each loop plays; the lifeCycle field itself is set to -1. ArRenderer matches
 * instances by tag and timestamp and later rotates or scales transform further.
 */
package app.ar.model;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;

import java.io.Serializable;

public class ArModelInstance extends ModelInstance implements Disposable, Serializable {
    public String tag;
    public Vector3 originPoint;
    public float scale;
    public long lifeCycle;
    public float rotateYScope;
    public AnimationController controller;

    public String timestamp;


    public static class InstanceParams {

        public final String tag;
        public final String nodeName;
        public final Model shader;

        public Vector3 originPoint; // 设置实例的偏移位置
        public float scale; // 设置实例的缩放比例
        public float rotateYScope; // 设置实例围绕Y轴的旋转范围
        public float lifeCycle;
        public String timestamp;

        /**
         * The int argument is not stored.
         */
        public InstanceParams(String tag, String nodeName, Model shader, final int data) {
            this.tag = tag;
            this.nodeName = nodeName;
            this.shader = shader;
        }
    }

    public ArModelInstance(InstanceParams instanceParams) {
        super(instanceParams.shader);

        this.tag = instanceParams.tag;
        this.originPoint = instanceParams.originPoint;
        this.scale = instanceParams.scale;
        this.lifeCycle = -1;

        this.rotateYScope = instanceParams.rotateYScope;

        this.timestamp = instanceParams.timestamp;

        this.rotateFactor = instanceParams.lifeCycle;
        // Models without animations get no controller, so controller stays null.
        if (instanceParams.shader.animations.size > 0) {
            controller = new AnimationController(this); // 实例化控制器
            // Plays from 0 for rotateFactor seconds and repeats forever (loop count -1); for
            // example, 2.5 gives a 2.5-second loop.
            if (this.rotateFactor > 0 ) {
                controller.setAnimation(
                        instanceParams.shader.animations.get(0).id, // 第一个动画
                        0.0f,
                        this.rotateFactor,
                        -1,
                        1.0f,
                     null
                    );
            }
            else {
                // A duration of -1 plays to the end of the animation, still looping forever at
                // normal speed.
                controller.setAnimation(
                        instanceParams.shader.animations.get(0).id, // 第一个动画
                        0.0f,
                        -1,
                        -1,
                        1.0f,
                        null
                );
            }
        }



        {
            // the origin point is added to the translation part of the transform
            Matrix4 transform = this.transform;
            Vector3 origin = this.originPoint;
            float[] values = transform.val;
            // Indices 12, 13 and 14 hold the translation column of libGDX's column-major Matrix4,
            // so origin (1, 2, 3) on the identity transform places the model at (1, 2, 3).
            values[12] += origin.x;
            values[13] += origin.y;
            values[14] += origin.z;
        }


        {
            Matrix4 nPar = this.transform;
            float scaleValue = this.scale;
            // Scale and rotation multiply on the right, so they act in the model's own space and
            // keep the translation set above; scale 2 with rotateYScope 90 gives a model twice as
            // large, turned 90 degrees about Y, at the origin point.
            nPar.scale(scaleValue, scaleValue, scaleValue);
            nPar.rotate(Vector3.X, 0.0F).rotate(Vector3.Y, this.rotateYScope).rotate(Vector3.Z, 0.0F);
        }
    }

    @Override
    public void dispose() {

    }

    public float rotateFactor;

    @Override
    public String toString() {
        return "ARModelInstance{" +
                "node='" + (String) null + '\'' +
                ", originPoint=" + originPoint +
                ", scale=" + scale +
                ", lifeCycle=" + lifeCycle +
                ", rotateXScope=" + 0.0F +
                ", rotateYScope=" + rotateYScope +
                ", rotateZScope=" + 0.0F +
                ", controller=" + controller +
                ", timestamp='" + timestamp + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
