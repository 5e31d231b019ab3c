package records;

// A finished result waiting to be delivered.
public class ResultRecord {
    public final Object value;

    public ResultRecord(Object value) {
        this.value = value;
    }
}
