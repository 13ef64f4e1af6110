package app.ar.model;

import com.badlogic.gdx.math.Matrix4;

import d.b.a.m.q.e_2;
import d.b.a.m.q.g_2;
import d.b.a.m.q.p.a_2;
import d.b.a.o.i_2;
import d.b.a.r.d_2;

import java.io.Serializable;

public class ArModelInstance extends g_2 implements d_2, Serializable {
    public String tag;
    public i_2 originPoint;
    public float scale;
    public long lifeCycle;
    public float rotateYScope;
    public a_2 controller;

    public String timestamp;


    public static class InstanceParams {

        public final String tag;
        public final String nodeName;
        public final e_2 shader;

        public i_2 originPoint; // 设置实例的偏移位置
        public float scale; // 设置实例的缩放比例
        public float rotateYScope; // 设置实例围绕Y轴的旋转范围
        public float lifeCycle;
        public String timestamp;

        public InstanceParams(String tag, String nodeName, e_2 shader, final int data) {
            this.tag = tag;
            this.nodeName = nodeName;
            this.shader = shader;
        }
    }

    /**
     * shader and originPoint must be non-null, because both are dereferenced below.
     * ArModelDispenser fills originPoint from config.trnVector, which ArBaseConfig leaves unset by
     * default.
     */
    public ArModelInstance(InstanceParams instanceParams) {
        super(instanceParams.shader);

        this.tag = instanceParams.tag;
        this.originPoint = instanceParams.originPoint;
        this.scale = instanceParams.scale;
        // This field is -1 for every instance. The params' lifeCycle is kept in rotateFactor
        // instead.
        this.lifeCycle = -1;

        this.rotateYScope = instanceParams.rotateYScope;

        this.timestamp = instanceParams.timestamp;

        // rotateFactor is declared further down, but it is assigned here before the controller
        // reads it.
        this.rotateFactor = instanceParams.lifeCycle;
        // The controller is created only when this count is positive. Otherwise it stays null, and
        // get(0) is never reached with nothing to read.
        if (instanceParams.shader.c.b > 0) {
            controller = new a_2(this); // 实例化控制器
            // Positive values pass through unchanged, e.g. 2.0 stays 2.0. Zero and negative
            // values, including the -1 duration default, go to the branch that passes -1.
            if (this.rotateFactor > 0 ) {
                controller.g(
                        instanceParams.shader.c.get(0).a, // 第一个动画
                        0.0f,
                        this.rotateFactor,
                        -1,
                        1.0f,
                     null
                    );
            }
            else {
                controller.g(
                        instanceParams.shader.c.get(0).a, // 第一个动画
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
            Matrix4 transform = this.e;
            i_2 origin = this.originPoint;
            float[] values = transform.h;
            // The values are added, not assigned: slots holding 1, 0, 0 with an origin of 2, 3, 4
            // become 3, 3, 4.
            values[12] += origin.e;
            values[13] += origin.f;
            values[14] += origin.g;
        }


        {
            // Runs after the origin block, so both calls act on a transform that already holds the
            // offset.
            Matrix4 nPar = this.e;
            float scaleValue = this.scale;
            nPar.f(scaleValue, scaleValue, scaleValue);
            nPar.e(i_2.a, 0.0F).e(i_2.b, this.rotateYScope).e(i_2.c, 0.0F);
        }
    }

    /**
     * Releases nothing, though ArRenderer calls it before removing an instance from its lists.
     */
    @Override
    public void dispose() {

    }

    public float rotateFactor;

    @Override
    public String toString() {
        // node always prints as null, and the X and Z scopes always print as 0.0, whatever the
        // instance holds.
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
