// Stand-in for DataFixerUpper's DynamicOps: names the data form a codec reads.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
