/*
 * Pairs an asset path with an array of ArBaseConfig entries and prints both for logging.
 */
package app.ar.model;

import java.util.Arrays;

public class ArModelConfig {
    public String accPath;
    public ArBaseConfig[] arBaseConfigs;

    @Override
    public String toString() {
        return "ARModelConfig{" +
                "accPath='" + accPath + '\'' +
                ", arBaseConfigs=" + Arrays.toString(arBaseConfigs) +
                '}';
    }
}
