package input;

// A batch of input for a Processor.
public class InputBatch {
}
