// Stand-in for the space API: aggregations over the entries that a query matches.
package org.openspaces.extensions;

import com.j_spaces.core.client.SQLQuery;

import java.lang.reflect.Field;

import org.openspaces.core.GigaSpace;

public class QueryExtension {

	// the match with the largest non-null value of the property, null when none
	@SuppressWarnings("unchecked")
	public static <T> T maxEntry(GigaSpace gigaSpace, SQLQuery<T> query, String property) {
		try {
			Field field = query.type.getDeclaredField(property);
			field.setAccessible(true);
			T max = null;
			for (T entry : gigaSpace.readMultiple(query)) {
				Comparable<Object> value = (Comparable<Object>) field.get(entry);
				if (value != null && (max == null || value.compareTo(field.get(max)) > 0))
					max = entry;
			}
			return max;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(property, e);
		}
	}
}
