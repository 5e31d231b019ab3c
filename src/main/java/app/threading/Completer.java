package app.threading;

import futures.ResultFuture;

// The writable side of a promise: tasks complete or fail it.
public class Completer extends ResultFuture<Object> {
}
