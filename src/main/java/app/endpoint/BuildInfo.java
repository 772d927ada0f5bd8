/*
 * Holds a fixed build identifier as a string constant.
 */
package app.endpoint;

public abstract class BuildInfo {
    public static final String buildId = String.valueOf(12195814);
}
