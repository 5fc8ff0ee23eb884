/*
 * Captures a full generic type, such as List<String>, as a Type plus its raw Class, using Gson's
 * internal type helpers to canonicalize it. Two instances are equal when their canonical types are
 * equal, and the hash is computed once at construction.
 */
package unnamed;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericType<T> {

  public final Type runtimeType;

  public final Class<? super T> rawType;

  final int hash;

  /**
   * Must be reached through an anonymous subclass such as new GenericType<List<String>>() {}, so
   * the type argument can be read from the generic superclass; a subclass that gives no type
   * argument throws.
   */
  protected GenericType() {

    Type superclass = getClass().getGenericSuperclass();
    if (superclass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }
    runtimeType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    rawType = (Class<? super T>) $Gson$Types.getRawType(runtimeType);
    hash = runtimeType.hashCode();
  }

  @SuppressWarnings("unchecked")
  private GenericType(Type type) {
    runtimeType = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
    rawType = (Class<? super T>) $Gson$Types.getRawType(runtimeType);
    hash = runtimeType.hashCode();
  }

  @SuppressWarnings("unchecked")
  public static <T> GenericType<T> ofClass(Class<T> clazz) {
    return new GenericType(clazz);
  }

  @SuppressWarnings("unchecked")
  public static GenericType<?> ofType(Type type) {
    return new GenericType(type);
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof GenericType && $Gson$Types.equals(runtimeType, ((GenericType) o).runtimeType);
  }

  @Override
  public final int hashCode() {
    return hash;
  }

  @Override
  public final String toString() {
    return $Gson$Types.typeToString(runtimeType);
  }
}
