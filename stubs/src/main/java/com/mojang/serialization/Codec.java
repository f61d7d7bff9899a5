// Stand-in for DataFixerUpper's Codec: decodes a value from the form that some ops read.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

public interface Codec<A> {
	<T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);
}
