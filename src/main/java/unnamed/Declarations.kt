// Declaration containers, their sources and names, and the resolver that resolveDeclaredProperty
// looks compiled classes up in; plus the type attributes createWithDefaults builds.
package unnamed

enum class Kind { CLASS, INTERFACE, ENUM_CLASS, ANNOTATION_CLASS, OBJECT, COMPANION_OBJECT }

open class Container(@JvmField val source: Any?)

class PackageContainer(source: Any?) : Container(source)

/** A class container: its kind, class id and the class that holds it. */
class ClassContainer(
    source: Any?,
    @JvmField val kind: Kind,
    @JvmField val classId: QualifiedName,
    @JvmField val owner: ClassContainer?
) : Container(source) {
    override fun toString() = classId.asString
}

interface SourceElement

class BinarySourceElement(@JvmField val binaryClass: Property) : SourceElement

/** A package part compiled into className, possibly inside the facade class facadeClassName. */
class PackagePartSource(
    private val className: QualifiedName,
    @JvmField val facadeClassName: QualifiedName?,
    @JvmField val knownClass: Property?
) : SourceElement {
    fun classId(): QualifiedName = className
}

/** A compiled class found for a declaration. */
class Property(@JvmField val name: String) {
    override fun toString() = name
}

class MetadataVersion(@JvmField val major: Int, @JvmField val minor: Int)

/** A dotted name; the root is empty. */
class QualifiedName(@JvmField val asString: String) {
    val unsafe: QualifiedName
        get() = this

    fun isRoot() = asString.isEmpty()

    fun parent() = QualifiedName(asString.substringBeforeLast('.', ""))

    fun shortName() = SimpleName.identifier(asString.substringAfterLast('.'))

    fun nested(name: SimpleName) = QualifiedName(if (isRoot()) name.asString else "$asString.$name")

    fun internalName() = asString.replace('.', '/')

    override fun toString() = asString
}

object QualifiedNames {
    @JvmStatic
    fun topLevel(name: SimpleName) = QualifiedName(name.asString)
}

/** Looks compiled classes up by name. */
class Resolver(private val classes: Map<String, Property>) {
    fun findClass(name: String): BinarySourceElement? = classes[name]?.let { BinarySourceElement(it) }

    fun findProperty(classId: QualifiedName, metadataVersion: MetadataVersion): Property? = classes[classId.asString]
}

enum class TypeUsage { COMMON, SUPERTYPE }

class TypeParameter(@JvmField val name: String)

class TypeAttributes(
    @JvmField val usage: TypeUsage,
    @JvmField val secondFlag: Boolean,
    @JvmField val firstFlag: Boolean,
    @JvmField val visitedParameters: Set<TypeParameter>?,
    @JvmField val defaultsMask: Int
)
