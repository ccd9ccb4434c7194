// Stand-in for the Class that kotlin.jvm.internal.ClassReference.getJClass() returns in
// kotlin.jvm.JvmClassMappingKt.getJavaObjectType (a decompiler artefact): PlaylistUtils' merged code only
// takes its class literal.
package androidx.lifecycle;

public final class v_2 {}
