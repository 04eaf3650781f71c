/*
 * A single-method callback that receives the tags as one collection of strings per call.
 */
package co.norrilin.performance.util.listener;

import java.util.Collection;

public interface TagsListener {
    void onTagsChanged(Collection<String> tags);
}
