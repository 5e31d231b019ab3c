package work;

// A resource a job can be linked to.
public class Resource {
    public volatile boolean active;

    public boolean isActive() {
        return active;
    }
}
