package work;

// A job: the request it was started with, and what to do once it has started.
public class Job {
    public JobRequest request;
    public final Runnable onStarted;

    public Job(Runnable onStarted) {
        this.onStarted = onStarted;
    }
}
