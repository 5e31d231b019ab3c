package pipeline;

import media.Payload;

// One stage of a pipeline.
public interface Stage {
    void accept(Payload payload);
}
