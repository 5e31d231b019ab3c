package scheduling;

import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Consumer;

import work.Job;

// Jobs waiting and running, jobs by key, and the evaluation run again when a job changes.
public class JobTracker {
    public final HashSet running = new HashSet();
    public final HashSet pending = new HashSet();
    public final HashMap byKey = new HashMap();
    public final Consumer<Job> evaluation;

    public JobTracker(Consumer<Job> evaluation) {
        this.evaluation = evaluation;
    }

    public void reevaluate(Job job) {
        evaluation.accept(job);
    }
}
