/*
 * Immutable pair of a permission name and its grant flag; isGranted returns the public field
 * granted.
 */
package permission;

/**
 * The answer for one runtime permission.
 */
public class PermissionEntity {
    public final String name;
    public final boolean granted;

    public PermissionEntity(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
