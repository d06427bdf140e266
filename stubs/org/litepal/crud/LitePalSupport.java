// Stand-in for the LitePal ORM's model base class: save() inserts the bean as a new row of the
// table named by its class (see org.litepal.LitePalStore) and puts the new row id in its "id" field.
package org.litepal.crud;

import org.litepal.LitePalStore;

public class LitePalSupport {

    /** Inserts this bean; false if the insert failed. */
    public boolean save() {
        try {
            // Always inserts; LitePal updates an already saved bean.
            LitePalStore.insert(this);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
