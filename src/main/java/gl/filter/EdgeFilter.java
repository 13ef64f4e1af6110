/*
 * Builds a 3x3 kernel from one strength value and queues it as a matrix uniform; onInit re-sends
 * the stored strength, and per-texture parameters replace it.
 */
package gl.filter;

import app.gl.filter.Matrix3UniformSetter;

import org.libsdl.app.MVFringeTextureInfo;

public class EdgeFilter extends GpuFilter {
    public float strength = 0.0f;

    @Override
    public void onInit() {
        super.onInit();
        setStrength(strength);
    }
    public void setStrength(float strength) {
        this.strength = strength;
        // Strength 0.5 gives rows (-1, -0.5, 0), (-0.5, 1, 0.5), (0, 0.5, 1); the centre weight
        // stays 1 whatever the strength.
        float[] kernelMatrix = new float[]{
                -2.0f * strength, -strength, 0.0f,
                -strength, 1.0f, strength,
                0.0f, strength, 2.0f * strength
        };
        this.kernelMatrix = kernelMatrix;
        runOnDrawQueue(new Matrix3UniformSetter(this,this.matrixLocation,kernelMatrix));
    }

    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo){
        super.applyFilterParams(fringeTextureInfo);
        // The parameter array needs at least two values: element 0 rebuilds the kernel, and
        // element 1 goes to the separate strengthLocation uniform.
        this.setStrength(fringeTextureInfo.getFilterOtherParam()[0]);
        this.setUniformFloat(this.strengthLocation,fringeTextureInfo.getFilterOtherParam()[1]);
    }


}
