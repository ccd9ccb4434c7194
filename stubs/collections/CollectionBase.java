// Stand-in for java.util.Collection as kotlin.collections.builders.ListBuilderKt uses it: PlaylistUtils'
// merged code only compares it by identity.
package collections;

import java.util.Collection;

public interface CollectionBase extends Collection {}
