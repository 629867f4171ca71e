/*
 * Lets a stream be told which GraphRequest the bytes that follow belong to.
 */
package app.social;

public interface RequestProgressListener {
    void setCurrentRequest(GraphRequest graphRequest);
}
