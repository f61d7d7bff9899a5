// Stand-in for DataFixerUpper's DataResult: a value, or the message of an error.
package com.mojang.serialization;

import java.util.function.Supplier;

public record DataResult<R>(R result, Supplier<String> error) {
	public static <R> DataResult<R> success(R result) {
		return new DataResult<>(result, null);
	}

	public static <R> DataResult<R> error(Supplier<String> message) {
		return new DataResult<>(null, message);
	}

	public R getOrThrow() {
		if (error != null) throw new IllegalStateException(error.get());
		return result;
	}
}
