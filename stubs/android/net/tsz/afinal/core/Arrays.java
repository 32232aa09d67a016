// Stand-in for the afinal library's net.tsz.afinal.core.Arrays (not served by any registry): asList as java.util.Arrays.asList.
package net.tsz.afinal.core;

import java.util.List;

public class Arrays {
	@SafeVarargs
	public static <T> List<T> asList(T... array) {
		return java.util.Arrays.asList(array);
	}
}
