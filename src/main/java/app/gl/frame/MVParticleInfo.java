/*
 * Groups the ParticleInfo textures of one particle set with an index and an optional bitmap.
 */
package app.gl.frame;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class MVParticleInfo {
    /**
     * -1 until an index is assigned.
     */
    public int index = -1;
    public List<ParticleInfo> textureInfos;
    public Bitmap bitmap;

    public MVParticleInfo() {
        // Starts empty so entries can be added at once.
        textureInfos = new ArrayList<ParticleInfo>();
        // allocated and discarded
        new ArrayList<>();
    }
}
