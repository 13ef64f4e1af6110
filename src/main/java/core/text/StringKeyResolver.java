package core.text;

/**
 * Turns a key's name and owner into its text.
 */
public class StringKeyResolver {

    /**
     * The key's text is its name qualified by its owner ("owner.name"); a key without an owner is
     * its bare name.
     */
    public static String resolve(String name, String owner) {
        if (owner == null || owner.length() == 0) {
            return name;
        }
        return owner + "." + name;
    }
}
