/*
 * Collects keyed cleanup tasks on a stack and runs them last-in-first-out on flush, skipping any
 * task whose key was passed to ignore. Ignored keys apply to a single flush only: flush clears
 * them after emptying the stack, so ignore must be called before the flush it should affect.
 */
package tv.athena.live.streambase.utils;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.services.utils.FP;

public class Cleanup {
    public static final String TAG = "Cleanup";
    public final Stack<Operation> operations = new Stack<>();
    public final Set<String> ignoredKeys = new HashSet<>();
    public final String name;

    public interface FlushCallback {
        void onFlushed(String key);
    }

    public Cleanup(String name) {
        this.name = name;
    }

    /**
     * push 清理操作，flush 时按后进先出顺序执行
     */
    public void push(String key, Runnable task) {
        operations.push(new Operation(key, task));
    }

    public void ignore(String key) {
        ignoredKeys.add(key);
    }

    /**
     * 清除操作
     */
    public void flush(FlushCallback callback) {
        YLKLog.info(TAG, "flush() called with: cleanings = [" + FP.sizeOfCollection(operations) + "]");
        while (!operations.isEmpty()) {
            Operation operation = operations.pop();
            String key = operation.key;
            // A null key is matched against ignoredKeys as "", but the callback still receives the
            // original null.
            if (operation.key == null) {
                key = "";
            }
            YLKLog.info(TAG, " flush " + name + " | " + key);
            // Skipped operations are still popped, so ignoring a key discards its task instead of
            // deferring it; with pushes A, B, C and B ignored, flush runs C and then A.
            if (!ignoredKeys.contains(key)) {
                operation.task.run();
                if (callback != null) {
                    callback.onFlushed(operation.key);
                }
            }
        }
        ignoredKeys.clear();
    }

    private class Operation {
        public final String key;
        public final Runnable task;

        public Operation(String key, Runnable task) {
            this.key = key;
            this.task = task;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Operation operation = (Operation) o;

            return key.equals(operation.key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }
}
