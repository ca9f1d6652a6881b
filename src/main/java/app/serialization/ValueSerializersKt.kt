/*
 * Picks kotlinx.serialization serializers either from a runtime value or from a Ktor TypeInfo,
 * consulting a SerializersModule for contextual registrations. For value-based lookup, collections
 * are handled by serializing their elements and requiring that all of them share one serial name.
 * For type-based lookup, generic types go through full reflection, and plain classes use a
 * contextual or generated serializer that is wrapped as nullable when the type says so.
 */
package app.serialization

import io.ktor.util.reflect.TypeInfo
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
fun valueSerializer(value: Any?, module: SerializersModule): KSerializer<Any> = when (value) {
    // A null value has no class to inspect, so it is given a nullable String serializer.
    null -> String.serializer().nullable
    is List<*> -> ListSerializer(value.collectionSerializer(module))
    is Array<*> -> {
        value.firstOrNull()?.let { valueSerializer(it, module) }
            ?: ListSerializer(String.serializer())
    }

    is Set<*> -> SetSerializer(value.collectionSerializer(module))
    is Map<*, *> -> MapSerializer(
        keySerializer = value.keys.collectionSerializer(module),
        valueSerializer = value.values.collectionSerializer(module),
    )

    else -> {
        module.getContextual(value::class)
            ?: value::class.serializer()
    }
} as KSerializer<Any>

/**
 * This builds one element serializer for a collection. For example, [1, 2, null] gives the Int
 * serializer, made nullable because a null is present.
 */
private fun Collection<*>.collectionSerializer(module: SerializersModule): KSerializer<*> {
    val serializers = this.filterNotNull().map { valueSerializer(it, module) }
    val differentSerializers = ArrayList<KSerializer<*>>()
    // Serializers are deduplicated by descriptor serial name, not by instance, so two separately
    // built serializers for the same type count as one.
    val descriptorSet = HashSet<String>()
    for (serializer in serializers) {
        if (descriptorSet.add(serializer.descriptor.serialName)) differentSerializers.add(serializer)
    }

    check(
        differentSerializers.size <= 1
    ) { "Serializing collections of different element types is not yet supported. " + "Selected serializers: ${differentSerializers.map { it.descriptor.serialName }}" }

    // An empty or all-null collection has no element to inspect, so it falls back to the String
    // serializer. For example, [null] becomes a nullable String serializer.
    val selectedSerializer = differentSerializers.singleOrNull() ?: String.serializer()

    if (selectedSerializer.descriptor.isNullable) return selectedSerializer

    @Suppress("UNCHECKED_CAST")
    selectedSerializer as KSerializer<Any>

    if (this.any { it == null }) return selectedSerializer.nullable
    return selectedSerializer
}

@OptIn(InternalSerializationApi::class)
@ExperimentalSerializationApi
fun SerializersModule.serializerFor(typeInfo: TypeInfo): KSerializer<*> {
    // Types that carry type arguments, such as List<Foo>, are resolved through the module's
    // reflective serializer lookup, which accounts for the arguments.
    val serializerResolvedWithArgsOrNull = typeInfo.kotlinType
        ?.takeIf { it.arguments.isNotEmpty() }
        ?.let { this.serializer(it) }
    if (serializerResolvedWithArgsOrNull != null) return serializerResolvedWithArgsOrNull
    // Types without arguments use a contextual serializer first, then the class's own serializer.
    // Either one is made nullable when the declared type is nullable.
    return getContextual(typeInfo.type)?.nullableIfMarked(typeInfo)
        ?: typeInfo.type.serializer().nullableIfMarked(typeInfo)
}

/**
 * Only wraps the serializer when the type is marked nullable, such as String?. A missing
 * kotlinType leaves it non-null.
 */
private fun <T : Any> KSerializer<T>.nullableIfMarked(typeInfo: TypeInfo): KSerializer<*> = typeInfo.kotlinType
    ?.takeIf { it.isMarkedNullable }
    ?.let { nullable } ?: this
