/*
 * Pairs an integer channel number with a float interference value; both are public and set in the
 * constructor.
 */
package app.gl.frame;

public class ChannelModel {
    public int channel;
    public float interfere;

    public ChannelModel(int channel, float interfere) {
        this.channel = channel;
        this.interfere = interfere;
    }
    @Override
    public String toString() {
        return "ChannelModel{" +
                "channel=" + channel +
                ", interfere=" + interfere +
                '}';
    }
}
