// Stand-in for kotlin.jvm.internal.ClassReference: PlaylistUtils' merged code only casts to it.
package kotlinjvm;

import kotlin.reflect.KClass;

public abstract class KClassImpl implements KClass {}
