/*
 * Gathers what one model needs to render: a duration, an algorithm tag, a text resource id, lists
 * of particle, texture, port, scale, fringe, subtitle and effect data, and the music attached to
 * it. The constructor allocates every list empty so callers can add entries without null checks,
 * while localInfo starts null until music is chosen. toString prints only some of the lists and
 * writes thumbnail path, video path and languages as fixed empty or null values.
 */
package app.gl.frame;

import java.util.ArrayList;
import java.util.List;

import org.libsdl.app.MVFringeTextureInfo;

public class MVModelInfo {
    public int duration;

    public int algorithmTag;

    /**
     * -1 when no text resource is set.
     */
    public int textRId = -1;

    public List<MVParticleInfo> particleInfoList;

    /**
     * The element type is left open, so readers must cast each entry.
     */
    public List<?> textureInfoList;

    public List<MVViewPortInfo> srcViewPortList;
    public List<MVClipPortInfo> srcClipPortList;
    public List<MVScaleParam> mvScaleParamList;
    public List<MVFringeTextureInfo> fringeTextureInfoList;

    public List<MVSubtitleTextInfo> subtitleTextInfoList;
    public List<MVSubtitlePathInfo> subtitlePathInfoList;
    public List<MVEffectInfo2> effectInfoList;

    public int loadLocalState;
    /**
     * Null until music is attached; see MusicManagerInfo for how path and duration are resolved.
     */
    public MusicManagerInfo localInfo;

    public MVModelInfo() {
        this.localInfo = null;
        particleInfoList = new ArrayList<>();
        textureInfoList = new ArrayList<>();
        srcViewPortList = new ArrayList<>();
        srcClipPortList = new ArrayList<>();

        mvScaleParamList = new ArrayList<>();
        fringeTextureInfoList = new ArrayList<>();

        subtitleTextInfoList = new ArrayList<>();
        subtitlePathInfoList = new ArrayList<>();
        effectInfoList = new ArrayList<>();
    }

    @Override
    public String toString() {
        // Leaves out the fringe, subtitle and effect lists.
        return "MVModelInfo{" +
                "thumbnailPath='" + "" + '\'' +
                ", videoPath='" + "" + '\'' +
                ", algorithmTag=" + algorithmTag +
                ", particleInfoList=" + particleInfoList +
                ", textureInfoList=" + textureInfoList +
                ", srcViewPortList=" + srcViewPortList +
                ", srcClipPortList=" + srcClipPortList +
                ", mvScaleParamList=" + mvScaleParamList +
                ", duration=" + duration +
                ", languages=" + null +
                ", loadLocalState=" + loadLocalState +
                ", textRId=" + textRId +
                '}';
    }
}
