/*
 * Describes how one picture is laid onto a texture: the texture's view port, moving and fixed
 * buoys, source view and clip ports, and GPU scale params.
 */
package app.gl.frame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MVPictureTextureInfo {
    public MVViewPortInfo textureViewPort;

    public List<MVBuoyInfo> dynamicBuoyInfos;

    /**
     * Null until a fixed buoy is assigned.
     */
    public MVBuoyInfo staticBuoyInfo;

    public List<MVViewPortInfo> srcViewPort;
    public List<MVClipPortInfo> srcClipPort;
    /**
     * The constructor does not allocate this, so it stays null until set; Arrays.toString prints a
     * null array as null.
     */
    public MVScaleParam[] gpuScaleParams;

    public MVPictureTextureInfo() {
        this.dynamicBuoyInfos = new ArrayList<>();
        this.srcViewPort = new ArrayList<>();
        this.srcClipPort = new ArrayList<>();
        // Default texture view port starts at the origin and spans 1280 by 720.
        this.textureViewPort = new MVViewPortInfo(0.f, 0.f, 1280.0f,720.0f);
    }

    @Override
    public String toString() {
        return "MVPictureTextureInfo{" +
                "srcViewPort=" + srcViewPort +
                ", srcClipPort=" + srcClipPort +
                ", gpuScaleParams=" + Arrays.toString(gpuScaleParams) +
                ", textureViewPort=" + textureViewPort +
                ", dynamicMVBuoyInfo=" + dynamicBuoyInfos +
                ", staticMVBuoyInfo=" + staticBuoyInfo +
                '}';
    }
}
