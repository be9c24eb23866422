/*
 * Abstract contract for supplying kotlinx.serialization serializers: registration into a
 * collector, contextual lookup by class, and polymorphic lookup by class name or by value.
 */
package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

abstract class ModuleBuilder {

    abstract fun registerSerializers(context: SerializersModuleCollector)

    /**
     * typeArgs defaults to an empty list, so non-generic lookups can pass only the class.
     */
    abstract fun getContextual(
        kClass: KClass<*>,
        typeArgs: List<KClass<*>> = emptyList()
    ): KSerializer<*>?

    abstract fun findPolymorphicDecoder(kClass: KClass<*>, className: String): DeserializationStrategy<*>?

    abstract fun findPolymorphicEncoder(kClass: KClass<*>, value: Any): SerializationStrategy<*>?
}
