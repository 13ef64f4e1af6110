/*
 * Base for objects that create ArModelInstance objects from one shared ArBaseConfig. Subclasses
 * implement createInstance and keep count in step. ArRenderer lowers count and empties instances
 * as it removes instances, and loads the asset at dispenserTag using type and modelTypeInfo.
 */
package app.ar.model;

import com.badlogic.gdx.assets.loaders.ModelLoader;
import com.badlogic.gdx.graphics.g3d.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class ArBaseDispenser<T> implements Serializable{

    public int count = 0;
    public String dispenserTag;
    public Class<T> type;
    public Model modelType;

    public ModelLoader.ModelParameters modelTypeInfo;

    public List<Long> ids;

    public ArBaseConfig config;
    public String tag;

    public List<ArModelInstance> instances;
    public ArBaseDispenser(Class<T> type, ModelLoader.ModelParameters modelTypeInfo, List<Long> ids, ArBaseConfig config, String tag) {
        // Reads config first, so a null config throws NullPointerException; the model path doubles
        // as the asset key.
        this.dispenserTag = config.gdbPath;
        this.type = type;
        this.modelTypeInfo = modelTypeInfo;
        this.ids = ids;
        this.config = config;
        this.tag = tag;

        ids = new ArrayList<Long>();
        instances = new ArrayList<ArModelInstance>();
    }

    public abstract ArModelInstance createInstance(final long dispenser, String timestamp);

    @Override
    public String toString() {
        return "ARBaseDispenser{" +
                "tag='" + tag + '\'' +
                ", type=" + type +
                '}';
    }
}
