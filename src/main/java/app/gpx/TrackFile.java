package app.gpx;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TrackFile {

    /**
     * Formats in the default time zone and carries no zone marker, so a reader must assume the
     * same zone.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public final File file;

    /**
     * Only an existing directory is rejected. A path that does not exist yet is accepted.
     */
    public TrackFile(String filePath) {
        file = new File(filePath);

        if (file.isDirectory()) {
            throw new RuntimeException("The given file is a directory.");
        }
    }

    /**
     * The element children of a node, to look fields of a waypoint up by name.
     */
    public static List<Node> toNodeList(NodeList nodes) {
        List<Node> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                list.add(nodes.item(i));
            }
        }
        return list;
    }

    /**
     * The text of the first field of that name; "" when there is none.
     */
    public String getString(List<Node> fields, String name) {
        return text(fields.stream().filter(new NodeNameFilter(name)).findFirst());
    }

    /**
     * The numeric getters read 0 for a field that is absent or empty.
     */
    public int getInt(List<Node> fields, String name) {
        String text = text(fields.stream().filter(new ChildNameFilter(name)).findFirst());
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    public float getFloat(List<Node> fields, String name) {
        String text = text(fields.stream().filter(new NamedNodeFilter(name)).findFirst());
        return text.isEmpty() ? 0f : Float.parseFloat(text);
    }

    public double getDouble(List<Node> fields, String name) {
        String text = text(fields.stream().filter(new SiblingNameFilter(name)).findFirst());
        return text.isEmpty() ? 0d : Double.parseDouble(text);
    }

    static String text(Optional<?> node) {
        return node.isPresent() ? ((Node) node.get()).getTextContent().trim() : "";
    }
}
