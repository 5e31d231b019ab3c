// Stand-in for the Flutter engine's method call: a method name and its arguments.
package channel

class PluginCall(val method: String, val arguments: Any?)
