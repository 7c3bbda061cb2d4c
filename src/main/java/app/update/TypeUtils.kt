/*
 * Combines an abstract callback base with a companion of unrelated static helpers. Subclasses
 * supply load-error, typeface, view move, drop and capture, clamping and value callbacks.
 * postLoadError and postTypeface move the first two onto the main looper, and the range, state,
 * edge and capture hooks default to zero or no-ops. The companion holds reflection helpers that
 * compare, resolve and unwrap java.lang.reflect.Type trees; resolve relies on getGenericSupertype,
 * and getMapValueType chains both. It also holds error builders that add method and parameter
 * context, collection-to-array copiers, codec string formatters, and validators for views,
 * throwables, database names and ad identifiers.
 */
package app.update

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.l4_2
import androidx.fragment.app.SpecialEffectsController.Operation
import com.google.android.gms.ads.AdError
import j5.w_2
import q3.v_2
import se.s0_2
import se.t0_2
import se.u0_2
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Arrays
import java.util.Objects
import java.lang.reflect.Array as ReflectArray

abstract class TypeUtils {
    /**
     * Subclass callbacks; onLoadError and onTypefaceReady are also the targets that postLoadError
     * and postTypeface deliver to on the main thread.
     */
    abstract fun onLoadError(errorCode: Int)

    abstract fun onTypefaceReady(typeface: Typeface?)

    abstract fun onViewMoved(view: View, x: Int, y: Int)

    abstract fun onViewDropped(view: View, xVelocity: Float, yVelocity: Float)

    abstract fun shouldCapture(id: Int, view: View): Boolean

    /**
     * Reports [onLoadError] on the main thread.
     */
    open fun postLoadError(errorCode: Int) {
        // A new Handler is created on each call, and the callback runs on a later main-loop turn
        // even when this is called from the main thread, so onLoadError never runs synchronously
        // inside postLoadError.
        Handler(Looper.getMainLooper()).post { onLoadError(errorCode) }
    }

    /**
     * Reports [onTypefaceReady] on the main thread.
     */
    open fun postTypeface(typeface: Typeface?) {
        // Same deferral as postLoadError; a null typeface is forwarded unchanged.
        Handler(Looper.getMainLooper()).post { onTypefaceReady(typeface) }
    }

    abstract fun clampHorizontal(view: View, value: Int): Int

    abstract fun clampVertical(view: View, value: Int): Int

    open fun getHorizontalRange(view: View?): Int {
        return 0
    }

    open fun getVerticalRange(): Int {
        return 0
    }

    open fun onStateChanged(state: Int) {}

    open fun onEdgeEvent(edge: Int) {}

    open fun onViewCaptured(view: View?, id: Int) {}

    abstract fun onValueChanged(value: Int)

    companion object {
        @JvmField
        var currentHandler: l4_2? = null
        const val ZERO: Int = 0
        @JvmField
        val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)

        @JvmStatic
        fun hasAnnotation(
            annotations: Array<Annotation?>,
            cls: Class<*>
        ): Boolean {
            // Null entries never match because Class.isInstance(null) is false; returns true on
            // the first instance of cls, and false for an empty array.
            for (a in annotations) {
                if (cls.isInstance(a)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun methodError(
            method: Method,
            cause: Exception?,
            message: String,
            vararg args: Any?
        ): IllegalArgumentException {
            var message = message
            // Args are applied before the method context is appended, so a '%' in the class or
            // method name is never interpreted; for example, "Bad %s" with "x" on Api.get yields
            // "Bad x\n    for method Api.get".
            message = String.format(message, *args)
            return IllegalArgumentException(
                (message
                        + "\n    for method "
                        + method.declaringClass.simpleName
                        + "."
                        + method.name), cause
            )
        }

        @JvmStatic
        fun parameterError(
            method: Method, p: Int,
            message: String, vararg args: Any?
        ): IllegalArgumentException {
            // p is zero-based and shown one-based, so p = 0 appends " (parameter #1)"; the suffix
            // becomes part of the format string before String.format runs, and no cause is
            // attached.
            return methodError(
                method,
                null,
                message + " (parameter #" + (p + 1) + ")",
                *args
            )
        }

        @JvmStatic
        fun parameterErrorWithCause(
            method: Method,
            cause: Exception?, p: Int,
            message: String, vararg args: Any?
        ): IllegalArgumentException {
            // Builds the same message as parameterError, but keeps cause as the exception's cause.
            return methodError(
                method,
                cause,
                message + " (parameter #" + (p + 1) + ")",
                *args
            )
        }

        @JvmStatic
        fun typesEqual(a: Type?, b: Type?): Boolean {
            if (a === b) {
                return true // Also handles (a == null && b == null).
            } else if (a is Class<*>) {
                return a == b // Class already specifies equals().
            } else if (a is ParameterizedType) {
                if (b !is ParameterizedType) return false
                val pa = a
                val pb = b
                // Owners match when they are the same reference (including both null) or are
                // equal; type arguments are compared element by element with equals, not
                // recursively through typesEqual.
                return ((pa.ownerType === pb.ownerType
                        || (pa.ownerType != null && pa.ownerType == pb.ownerType))
                        && pa.rawType == pb.rawType
                        && Arrays.equals(pa.actualTypeArguments, pb.actualTypeArguments))
            } else if (a is GenericArrayType) {
                if (b !is GenericArrayType) return false
                val ga = a
                val gb = b
                // Generic arrays are equal when their component types are, which is checked
                // recursively.
                return typesEqual(ga.genericComponentType, gb.genericComponentType)
            } else if (a is WildcardType) {
                if (b !is WildcardType) return false
                val wa = a
                val wb = b
                // Bounds are compared element by element with equals, so List<? extends Number>
                // matches only a wildcard with upper bound Number and no lower bound.
                return (Arrays.equals(wa.upperBounds, wb.upperBounds)
                        && Arrays.equals(wa.lowerBounds, wb.lowerBounds))
            } else if (a is TypeVariable<*>) {
                if (b !is TypeVariable<*>) return false
                val va = a
                val vb = b
                // Type variables match only when the same generic declaration (by reference)
                // declares them under the same name, so T of two different classes never matches.
                return (va.genericDeclaration === vb.genericDeclaration
                        && va.name == vb.name)
            } else {
                return false // This isn't a type we support!
            }
        }

        /**
         * Returns the generic form of `supertype` as seen from `contextRawType`,
         * or `supertype` itself when it can't be found among its supertypes.
         */
        @JvmStatic
        fun getGenericSupertype(
            context: Type,
            contextRawType: Class<*>?, supertype: Class<*>
        ): Type {
            // When the search reaches the declaring class itself, the context, which may be
            // parameterized, is the answer; past this point contextRawType must be non-null
            // because it is dereferenced with !!.
            if (supertype === contextRawType) {
                return context
            }

            // Search the directly implemented interfaces.
            if (supertype.isInterface) {
                val interfaces =
                    contextRawType!!.interfaces
                // interfaces and genericInterfaces share indices, so the i-th raw interface pairs
                // with its generic form, and an interface that merely extends supertype is
                // searched recursively. Example: for HashMap and supertype Map, the direct match
                // returns Map<K, V>.
                for (i in interfaces.indices) {
                    if (interfaces[i] === supertype) {
                        return contextRawType.genericInterfaces[i]
                    } else if (supertype.isAssignableFrom(
                            interfaces[i]
                        )
                    ) {
                        return getGenericSupertype(
                            contextRawType.genericInterfaces[i],
                            interfaces[i],
                            supertype
                        )
                    }
                }
            }

            // Check our supertypes.
            if (!contextRawType!!.isInterface) {
                // Walks the superclass chain up to Object. Interfaces skip this because their
                // superclass is null. An ancestor assignable to supertype is searched recursively,
                // with its generic superclass as the new context.
                var type: Class<*>? = contextRawType
                while (type !== Any::class.java) {
                    val rawSupertype =
                        type!!.superclass
                    if (rawSupertype === supertype) {
                        return type.genericSuperclass
                    } else if (supertype.isAssignableFrom(
                            rawSupertype
                        )
                    ) {
                        return getGenericSupertype(
                            type.genericSuperclass, rawSupertype,
                            supertype
                        )
                    }
                    type = rawSupertype
                }
            }

            // Not found: fall back to the raw supertype.
            return supertype
        }

        /**
         * Resolves `toResolve` against `context`.
         */
        @JvmStatic
        fun resolve(
            context: Type, contextRawType: Class<*>?,
            toResolve: Type?
        ): Type? {
            // Type variables may resolve to other type variables, so they are followed
            // until they resolve to something else or can't be reduced any further.
            var toResolve = toResolve
            while (true) {
                if (toResolve is TypeVariable<*>) {
                    val typeVariable =
                        toResolve
                    // Looks up how context sees the variable's declaring class and takes the
                    // argument at the variable's position. Example: resolving List's E against
                    // ArrayList<String> with raw ArrayList gives ArrayList's E, and the next pass
                    // gives String, which the Class branch returns. A raw supertype, or a variable
                    // declared by a method or constructor, leaves the variable unchanged.
                    val previouslyResolvedTypeOrTypeVariable: Type? =
                        run {
                            val candidate = typeVariable.genericDeclaration
                            val genericDeclaration =
                                if (candidate is Class<*>) candidate as Class<*> else null
                            if (genericDeclaration != null) {
                                val resolvedSupertype: Type =
                                    getGenericSupertype(
                                        context, contextRawType!!,
                                        genericDeclaration
                                    )
                                if (resolvedSupertype is ParameterizedType) {
                                    val index = genericDeclaration.typeParameters
                                    for (i in index.indices) {
                                        if (typeVariable == index[i]) {
                                            return@run resolvedSupertype.actualTypeArguments[i]
                                        }
                                    }
                                    // Reached only if the variable is missing from its own
                                    // declaration's type parameters.
                                    throw NoSuchElementException()
                                }
                            }
                            // We can't reduce this further.
                            typeVariable
                        }
                    // An identity check: getting the same variable back means no progress, so the
                    // loop ends here instead of spinning.
                    if (previouslyResolvedTypeOrTypeVariable === typeVariable) {
                        return previouslyResolvedTypeOrTypeVariable
                    }

                    // There is still some reduction to be done. Keep searching.
                    toResolve = previouslyResolvedTypeOrTypeVariable
                } else if (toResolve is Class<*>
                    && (toResolve).isArray
                ) {
                    val original = toResolve
                    val componentType = original.componentType
                    val newComponentType =
                        resolve(context, contextRawType, componentType)
                    // Unchanged components are detected by identity and the original array class
                    // is returned as is; otherwise the resolved component is handed to s0_2.
                    return if (componentType === newComponentType) original else s0_2(
                        newComponentType
                    )
                } else if (toResolve is GenericArrayType) {
                    val original =
                        toResolve
                    val componentType =
                        original.genericComponentType
                    val newComponentType =
                        resolve(context, contextRawType, componentType)
                    return if (componentType === newComponentType) original else s0_2(
                        newComponentType
                    )
                } else if (toResolve is ParameterizedType) {
                    val original =
                        toResolve
                    val ownerType = original.ownerType
                    val newOwnerType =
                        resolve(context, contextRawType, ownerType)
                    // A changed owner alone already forces a new type to be built.
                    var changed = newOwnerType !== ownerType

                    var args = original.actualTypeArguments
                    var t = 0
                    val length = args.size
                    while (t < length) {
                        val resolvedTypeArgument =
                            resolve(context, contextRawType, args[t])
                        if (resolvedTypeArgument !== args[t]) {
                            // Copy-on-write: args is cloned at most once, on the first changed
                            // argument, so untouched types keep their original arrays.
                            if (!changed) {
                                args = args.clone()
                                changed = true
                            }
                            args[t] = resolvedTypeArgument
                        }
                        ++t
                    }

                    // A replacement is built through t0_2 only when the owner or an argument
                    // changed; otherwise the original instance comes back, so callers can detect a
                    // no-op resolution by identity.
                    return if (changed) t0_2(
                        newOwnerType, original.rawType,
                        args
                    ) else original
                } else if (toResolve is WildcardType) {
                    val original = toResolve
                    val originalLowerBound =
                        original.lowerBounds
                    val originalUpperBound =
                        original.upperBounds

                    // Only a single lower bound (a super wildcard) or a single upper bound (an
                    // extends wildcard) is resolved, and a lower bound takes precedence. The
                    // rebuilt super wildcard keeps Object as its upper bound. Any other shape, or
                    // an unchanged bound, returns the original wildcard.
                    if (originalLowerBound.size == 1) {
                        val lowerBound =
                            resolve(
                                context, contextRawType,
                                originalLowerBound[0]
                            )
                        if (lowerBound !== originalLowerBound[0]) {
                            return u0_2(
                                arrayOf<Type>(Any::class.java),
                                arrayOf(lowerBound)
                            )
                        }
                    } else if (originalUpperBound.size == 1) {
                        val upperBound =
                            resolve(
                                context, contextRawType,
                                originalUpperBound[0]
                            )
                        if (upperBound !== originalUpperBound[0]) {
                            // A rebuilt extends wildcard gets the shared empty NO_TYPES array as
                            // its lower bounds.
                            return u0_2(
                                arrayOf(upperBound),
                                NO_TYPES
                            )
                        }
                    }
                    return original
                } else {
                    // Plain non-array classes and unrecognized Type implementations are returned
                    // as already resolved.
                    return toResolve
                }
            }
        }

        /**
         * Copies the collection into `template` when it fits, else into a new array of the
         * same component type; a fitting `template` gets a null right after the last element.
         */
        @JvmStatic
        fun toArrayTyped(collection: Collection<*>, template: Array<Any?>): Array<Any?> {
            // size is only a hint: the loop follows the iterator, so a collection that yields more
            // or fewer elements than size still produces a correctly sized result.
            val size = collection.size
            if (size == 0) {
                // A null written at index 0 marks an empty result inside the caller's array.
                if (template.size > 0) template[0] = null
                return template
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (template.size > 0) template[0] = null
                return template
            }
            // Example: a 5-slot template with 3 elements fills slots 0 to 2 and sets slot 3 to
            // null; 7 elements get a new array whose class matches the template's component type.
            var r =
                if (size <= template.size) template else ReflectArray.newInstance(
                    template.javaClass.componentType, size
                ) as Array<Any?>
            var i = 0
            while (true) {
                r[i++] = iterator.next()
                // An array that is exactly full when the iterator ends is returned without a
                // trailing null, so an exact-size template gets no terminator.
                if (i >= r.size) {
                    if (!iterator.hasNext()) return r
                    // Grow by about half, capped just below Int.MAX_VALUE.
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        if (i >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    r = r.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // Only a reused template gets the null terminator; a grown or newly allocated
                    // array is instead trimmed to exactly i elements.
                    if (r === template) {
                        template[i] = null
                        return template
                    }
                    return r.copyOf(i)
                }
            }
        }

        /**
         * Copies the collection into a new array sized to the elements actually iterated.
         */
        @JvmStatic
        fun toArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) return EMPTY_OBJECTS
            val iterator = collection.iterator()
            if (!iterator.hasNext()) return EMPTY_OBJECTS
            var r = arrayOfNulls<Any>(size)
            var i = 0
            // Uses the same growth and trimming as toArrayTyped, but always into a fresh Object
            // array: a shorter iteration than size ends with copyOf(i), and a longer one grows by
            // about half.
            while (true) {
                r[i++] = iterator.next()
                if (i >= r.size) {
                    if (!iterator.hasNext()) return r
                    // Grow by about half, capped just below Int.MAX_VALUE.
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        if (i >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    r = r.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    return r.copyOf(i)
                }
            }
        }

        @JvmStatic
        fun typeToString(type: Type): String {
            // Classes print their binary name, for example java.lang.String instead of
            // Class.toString()'s "class java.lang.String"; other types use their own toString.
            return if ((type is Class<*>)) type.name else type.toString()
        }

        @JvmStatic
        fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
            val types = type.actualTypeArguments
            // The index is checked before access, so index 2 on Map<K, V> fails with "Index 2 not
            // in range [0,2) for ...".
            if (index < 0
                || index >= types.size
            ) {
                throw IllegalArgumentException(
                    "Index " + index + " not in range [0," + types.size + ") for " + type
                )
            }
            val paramType = types[index]
            // A wildcard yields its first upper bound: List<? extends Number> gives Number, and ?
            // super X gives Object, its implicit upper bound.
            if (paramType is WildcardType) {
                return paramType.upperBounds[0]
            }
            return paramType
        }

        /**
         * Returns the raw class of `type`.
         */
        @JvmStatic
        fun getRawType2(type: Type): Class<*> {
            // A null passed in from Java fails here with NullPointerException and the message
            // "type == null".
            Objects.requireNonNull(type, "type == null")

            if (type is Class<*>) {
                // Type is a normal class.
                return type
            } else if (type is ParameterizedType) {
                val parameterizedType =
                    type

                val rawType =
                    parameterizedType.rawType
                // A ParameterizedType whose raw type is not a Class is rejected.
                if (rawType !is Class<*>) throw IllegalArgumentException()
                return rawType
            } else if (type is GenericArrayType) {
                val componentType =
                    (type).genericComponentType
                // A zero-length array of the raw component is created only to read its class, so
                // List<String>[] yields the List[] class.
                return ReflectArray.newInstance(
                    getRawType2(
                        componentType
                    ), 0
                ).javaClass
            } else if (type is TypeVariable<*>) {
                // We could use the variable's bounds, but that won't work if there are multiple. Having a raw
                // type that's more general than necessary is okay.
                return Any::class.java
            } else if (type is WildcardType) {
                // Only the first upper bound is used, so ? super X maps to Object.
                return getRawType2(
                    type.upperBounds[0]
                )
            } else {
                throw IllegalArgumentException(
                    "Expected a Class, ParameterizedType, or GenericArrayType, but <" + type
                            + "> is of type " + type.javaClass.name
                )
            }
        }

        /**
         * Resolves the `Map` supertype of `contextRawType` against `context`.
         * `contextRawType` must be a `Map` or a subtype of it.
         */
        @JvmStatic
        fun getMapValueType(
            context: Type,
            contextRawType: Class<*>
        ): Type? {
            // Non-Map raw types are rejected with a bare IllegalArgumentException. Example: for
            // context HashMap<String, Integer> with raw HashMap, getGenericSupertype returns
            // Map<K, V> from HashMap's interfaces, and resolve turns it into Map<String, Integer>.
            if (!MutableMap::class.java.isAssignableFrom(contextRawType)) {
                throw IllegalArgumentException()
            }
            return resolve(
                context, contextRawType,
                getGenericSupertype(context, contextRawType, MutableMap::class.java)
            )
        }

        /**
         * Returns true if the `type` is unable to be converted to a `Class` object.
         */
        @JvmStatic
        fun hasUnresolvableType(type: Type?): Boolean {
            // Recursion descends through parameterized arguments and array components, and any
            // variable or wildcard anywhere makes the type unresolvable: List<String> gives false,
            // while List<T> and List<?> give true.
            if (type is Class<*>) {
                return false // Class is the only non-generic type.
            }

            if (type is ParameterizedType) {
                // Require that every argument is a 'known' type.
                for (typeArgument in type.actualTypeArguments) {
                    if (hasUnresolvableType(typeArgument)) {
                        return true
                    }
                }
                return false
            }

            if (type is GenericArrayType) {
                // Require that the component type is a 'known' type.
                return hasUnresolvableType((type).genericComponentType)
            }

            if (type is TypeVariable<*>) {
                return true
            }

            if (type is WildcardType) {
                return true
            }

            // Null and unrecognized Type implementations throw instead of returning a result.
            val className = if (type == null) "null" else type.javaClass.name
            throw IllegalArgumentException(
                "Expected a Class, ParameterizedType, or GenericArrayType, but <" + type
                        + "> is of type " + className
            )
        }

        /**
         * Converts a dp value (plus half a dp) to pixels; 0 when resources are unavailable.
         */
        @JvmStatic
        fun dpToPx(
            context: Context,
            dp: Float
        ): Int {
            // The half dp is added before scaling and the result is truncated, so at density 2.0,
            // 10 dp becomes (10 + 0.5) * 2 = 21 px.
            val resources = context.resources ?: return 0
            val metrics = resources.displayMetrics
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp + 0.5f,
                metrics
            ).toInt()
        }

        @JvmStatic
        fun avcCodecString(
            profileIdc: Int,
            constraintsFlags: Int,
            levelIdc: Int
        ): String {
            // Each value prints as at least two uppercase hex digits, so 100, 0 and 40 give
            // "avc1.640028".
            return String.format("avc1.%02X%02X%02X", profileIdc, constraintsFlags, levelIdc)
        }

        @JvmStatic
        fun hevcCodecString(
            profileSpaceIdx: Int,
            tierFlag: Boolean,
            profileIdc: Int,
            compatFlags: Int,
            constraintBytes: IntArray,
            levelIdc: Int
        ): String {
            // profileSpaceIdx indexes PROFILE_SPACES, so only 0 to 3 work and any other index
            // throws ArrayIndexOutOfBoundsException; the tier flag picks 'H' or 'L'.
            val result = StringBuilder(
                o1.w_2.l(
                    "hvc1.%s%d.%X.%c%d", PROFILE_SPACES[profileSpaceIdx], profileIdc, compatFlags,
                    if (tierFlag) 'H' else 'L', levelIdc
                )
            )

            // Trailing zero constraint bytes are dropped; each remaining byte is
            // appended in hex, separated by a period (.) character.
            var constraintLength = constraintBytes.size
            // Example: constraint bytes 0x90, 0, 0, 0, 0, 0 trim to length 1 and append ".90",
            // while all zeros append nothing.
            while (constraintLength > 0 && constraintBytes.get(constraintLength - 1) == 0) {
                --constraintLength
            }
            for (i in 0..<constraintLength) {
                result.append(String.format(".%02X", constraintBytes.get(i)))
            }
            return result.toString()
        }

        @JvmField
        val HEADER_BYTES = byteArrayOf(0, 0, 0, 1)

        @JvmStatic
        fun checkNotPrimitive(type: Type?) {
            // Only primitive classes such as int fail; boxed, array and generic types pass.
            if (type is Class<*> && type.isPrimitive) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Creates a database builder; the name must not be blank.
         */
        @JvmStatic
        fun <T> databaseBuilder(
            context: Context,
            klass: Class<T>,
            name: String
        ): v_2<T> {
            // isBlank rejects both empty and whitespace-only names before v_2 is constructed.
            require(!name.isBlank()) {
                ("Cannot build a database with " +
                        "null or empty name." +
                        " " +
                        "If you are trying to" +
                        " create an in memory " +
                        "database, use Room" +
                        ".inMemoryDatabaseBuilder")
            }
            return v_2<T>(
                context, klass,
                name
            )
        }

        // Shared empty bounds array that resolve uses as the lower bounds of a rebuilt extends
        // wildcard.
        @JvmField
        val NO_TYPES = arrayOfNulls<Type>(0)

        /**
         * Maps a view's alpha and visibility to an operation state.
         */
        @JvmStatic
        fun getOperationState(view: View): Operation.State {
            // Alpha is checked first: a VISIBLE view with alpha 0 reports INVISIBLE, while a GONE
            // view with alpha 0 still reports GONE. Any other visibility constant throws.
            if (view.alpha == 0f && view.visibility == View.VISIBLE) {
                return Operation.State.INVISIBLE
            } else {
                when (view.visibility) {
                    View.VISIBLE -> return Operation.State.VISIBLE
                    View.GONE -> return Operation.State.GONE
                    View.INVISIBLE -> return Operation.State.INVISIBLE
                    else -> throw IllegalArgumentException(
                        "Unknown visibility " + view.visibility
                    )
                }
            }
        }

        @JvmStatic
        fun rethrowIfFatal(t: Throwable?) {
            // Only VirtualMachineError (such as OutOfMemoryError), ThreadDeath and LinkageError
            // are rethrown; any other throwable, or null, returns normally so the caller can
            // handle it.
            if (t is VirtualMachineError) {
                throw t
            } else if (t is ThreadDeath) {
                throw t
            } else if (t is LinkageError) {
                throw t
            }
        }

        @JvmStatic
        fun validateAdUnitIds(adUnitId: String?, placementId: String?): AdError? {
            // The ad unit id is checked first, so when both ids are missing only its error (code
            // 101) comes back. TextUtils.isEmpty treats null and "" as missing, but
            // whitespace-only ids pass. Each error is logged at error level under tag "b" before
            // it is returned.
            if (TextUtils.isEmpty(adUnitId)) {
                val adError = w_2.k(
                    101,
                    "Missing or invalid ad Unit ID configured for this ad source instance " +
                            "in the AdMob or Ad Manager UI."
                )
                Log.e("b", adError.toString())
                return adError
            }
            if (TextUtils.isEmpty(placementId)) {
                val adError = w_2.k(
                    101,
                    "Missing or invalid Placement ID configured for this ad source " +
                            "instance in the AdMob or Ad Manager UI."
                )
                Log.e("b", adError.toString())
                return adError
            }
            return null
        }

        @JvmStatic
        fun validateBiddingSignal(
            adUnitId: String?,
            placementId: String?,
            biddingSignal: String?
        ): AdError? {
            // Id errors take priority over the signal check; only when both ids are present is an
            // empty signal reported, as code 103 logged at warning level.
            val adError = validateAdUnitIds(adUnitId, placementId)
            if (adError != null) {
                return adError
            }
            if (TextUtils.isEmpty(biddingSignal)) {
                val newError = w_2.k(
                    103,
                    "Missing or invalid Mintegral bidding signal in this ad request."
                )
                Log.w("b", newError.toString())
                return newError
            }
            return null
        }

        @JvmField
        val PROFILE_SPACES = arrayOf<String?>("", "A", "B", "C")
    }
}
