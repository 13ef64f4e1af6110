/*
 * Groups a named set of dispensers with two values that ArRenderer applies to instances whose tag
 * equals name: scale as a Y-rotation angle in degrees and scaleFactor as a uniform scale
 * multiplier.
 */
package app.ar.model;

import java.util.List;

public class ArManageInfo implements Cloneable {

    public String name;

    public String tag;


    public float scale;

    public float scaleFactor;

    public List<ArBaseDispenser> dispenserList;

    public ArManageInfo(String name, String tag, List<ArBaseDispenser> arBaseDispenserList) {
        this.name = name;

        this.tag = tag;

        this.dispenserList = arBaseDispenserList;
    }

    @Override
    public Object clone() {
        ArManageInfo arManageInfo = null;
        try {
            // Shallow copy: the clone shares dispenserList with the original, and the catch cannot
            // run because the class is Cloneable.
            arManageInfo = (ArManageInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return arManageInfo;
    }

    @Override
    public String toString() {
        return "ARManageInfo{" + "arBaseDispenserList=" + dispenserList +
                '}';
    }
}
