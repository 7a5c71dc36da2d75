/*
 * Work to run against a live React instance.
 */
package unnamed;

import com.facebook.react.runtime.ReactInstance;

public interface InstanceTask {
    void run(ReactInstance instance);
}
