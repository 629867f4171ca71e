/*
 * Argument check that throws NullPointerException naming the null argument.
 */
package app.social.internal;

public final class Validate {

    public static void notNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }
}
