package app.download

import kotlinx.serialization.json.Json

/** The JSON format of tasks stored and passed on. */
object JsonConfig {
    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
}
