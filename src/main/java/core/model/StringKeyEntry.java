package core.model;

import core.StringKey;

/**
 * A string key given by its name and the owner (namespace) it belongs to.
 */
public class StringKeyEntry implements StringKey {
    public String name;
    public String owner;
}
