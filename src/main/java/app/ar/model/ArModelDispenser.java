/*
 * Concrete dispenser that turns its ArBaseConfig into InstanceParams and builds one
 * ArModelInstance per call, counting each one.
 */
package app.ar.model;

import com.badlogic.gdx.assets.loaders.ModelLoader;

import java.util.List;

public class ArModelDispenser extends ArBaseDispenser {

    public ArModelDispenser(Class type, ModelLoader.ModelParameters modelTypeInfo, List ids, ArBaseConfig config, String tag) {
        super(type, modelTypeInfo, ids, config, tag);

    }

    @Override
    public ArModelInstance createInstance(long dispenser, String timestamp) {
        ArBaseConfig config = this.config;
        // The trailing 0 is not stored by InstanceParams. modelType must already hold a Model,
        // because the instance constructor reads its animations.
        ArModelInstance.InstanceParams arModelInstanceParams = new ArModelInstance.InstanceParams(tag, config.gdbPath, modelType, 0);

        arModelInstanceParams.scale = config.scale;
        arModelInstanceParams.originPoint = config.trnVector;

        arModelInstanceParams.rotateYScope = config.rotateYScope;

        arModelInstanceParams.timestamp = timestamp;
        arModelInstanceParams.lifeCycle = config.duration;


        ArModelInstance instance = new ArModelInstance(arModelInstanceParams);
        // Counted after construction, so a constructor failure leaves count unchanged.
        ++count;
        return instance;
    }


}
