// Stands in for Play services' task failure listener.
package api;

public interface FailureListener {
    void onFailure(Exception e);
}
