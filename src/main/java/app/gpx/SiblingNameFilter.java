/*
 * Tests a DOM node by exact, case-sensitive node-name match against name; TrackFile.getDouble uses
 * it for decimal fields.
 */
package app.gpx;

import java.util.function.Predicate;

import org.w3c.dom.Node;

public final class SiblingNameFilter implements Predicate {
    public final String name;

    public SiblingNameFilter(String name) {
        this.name = name;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Node) obj).getNodeName().equals(name);
    }
}
