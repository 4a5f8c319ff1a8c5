/*
 * Callback for a category load: onStart runs before the fetch, and onEnd gets "1" or "0" with the
 * categories.
 */
package app.tv.core.common.callback;

import java.util.ArrayList;

import app.tv.core.common.item.Category;

public interface CategoryListener {
    void onStart();

    void onEnd(String success, ArrayList<Category> categories);
}
