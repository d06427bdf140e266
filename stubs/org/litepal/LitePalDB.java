// Stand-in for the LitePal ORM's database description: a name (file "<name>.db"), a version
// (recorded only; no upgrades are performed) and the bean classes whose tables it holds.
package org.litepal;

import java.util.ArrayList;
import java.util.List;

public class LitePalDB {

    final String name;
    final int version;
    final List<String> classNames = new ArrayList<>();

    public LitePalDB(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public void addClassName(String className) {
        if (className != null && !classNames.contains(className)) {
            classNames.add(className);
        }
    }
}
