/*
 * Collects named teardown actions and runs them in reverse order of registration when flush is
 * called, so the latest setup is undone first. Names passed to skip hold back matching actions
 * during the next flush only, because the skip set is cleared afterwards.
 */
package tv.athena.live.streambase.services.base;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import tv.athena.live.streambase.services.logutil.SLog;
import tv.athena.live.streambase.services.utils.FP;

/**
 * A simple manager to rearrange the recycle order.
 */
public class Cleanup {

    public static final String TAG = "Cleanup";
    /**
     * Kept as a stack so that flush pops the most recently registered action first.
     */
    public final Stack<Operation> operations;
    public final Set<String> skipped;
    public final String owner;

    public Cleanup(String owner) {
        operations = new Stack<>();
        skipped = new HashSet<>();
        this.owner = owner;
    }

    public void register(String name, Runnable action) {
        operations.push(new Operation(name, action));
    }

    public void skip(String name) {
        skipped.add(name);
    }

    /**
     * Empties the stack, skipped entries included, so a skipped action is dropped rather than
     * kept. The callback gets each run action's raw name, which can be null, while skip matching
     * treats a null name as "".
     */
    public void flush(FlushCallback callback) {
        SLog.info(TAG, "flush() called with: " +
                "cleanings = [" + FP.sizeOfCollection(operations) + "]");

        while (!operations.isEmpty()) {
            Operation operation = operations.pop();
            String name = Operation.getName(operation) == null ? "" : Operation.getName(operation);
            SLog.info(TAG, " flush " + owner + " | " + name);
            if (skipped.contains(name)) {
                continue;
            }
            // An exception from an action leaves this loop, so the remaining actions and the skip
            // set stay in place.
            Operation.getAction(operation).run();
            if (callback != null) {
                callback.onFlushed(Operation.getName(operation));
            }
        }
        skipped.clear();
    }

    private static class Operation {
        public final String name;
        public final Runnable action;

        public Operation(String name, Runnable action) {
            this.name = name;
            this.action = action;
        }

        public static String getName(Operation operation) {
            return operation.name;
        }

        public static Runnable getAction(Operation operation) {
            return operation.action;
        }

        /**
         * Equality is by name only, but push and pop never consult it, so actions with the same
         * name are all kept and all run.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            Operation cleaning = (Operation) obj;
            return name.equals(cleaning.name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }


    public interface FlushCallback {
        void onFlushed(String name);
    }
}
