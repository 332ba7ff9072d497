// Stand-in for Realm's list of query results (the Realm database is native and does not run off a device).
package io.realm;

import java.util.ArrayList;

public class v_2<E> extends ArrayList<E> {
}
