/*
 * Maps a value to and from a single int for kotlinx.serialization, using the two functions given
 * at construction. The descriptor declares a primitive INT kind under serialName. deserialize does
 * no range check of its own, so what happens with an unknown int is up to fromInt.
 */
package app.download

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializes an enum as the int that toInt gives; fromInt maps it back. */
class IntEnumSerializer<T>(serialName: String, private val toInt: (T) -> Int, private val fromInt: (Int) -> T) : KSerializer<T> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeInt(toInt(value))

    override fun deserialize(decoder: Decoder): T = fromInt(decoder.decodeInt())
}
