/*
 * Holds one process exit as an immutable Entry made through a fluent Builder. Each setter stores a
 * value and returns the builder, and build copies the values into a new Entry.
 */
package app.crashmodel;

/**
 * A recorded process exit (ApplicationExitInfo) as the crash-session code keeps it.
 */
public final class ExitRecord {

    /**
     * The exit's values; builder() makes one.
     */
    public static final class Entry {
        public final int importance;
        public final String processName;
        public final int reason;
        public final long timestamp;
        public final int pid;
        public final long pss;
        public final long rss;
        public final String trace;

        /**
         * Package-private, so code outside the package must use Builder. The values are copied, so
         * later setter calls on the builder leave an Entry already built unchanged.
         */
        Entry(Builder builder) {
            this.importance = builder.importance;
            this.processName = builder.processName;
            this.reason = builder.reason;
            this.timestamp = builder.timestamp;
            this.pid = builder.pid;
            this.pss = builder.pss;
            this.rss = builder.rss;
            this.trace = builder.trace;
        }

        /**
         * Returns a fresh Builder with every field at its default: 0 for numbers and null for
         * processName and trace. Fields never set carry those defaults into the Entry.
         */
        public static Builder builder() {
            return new Builder();
        }
    }

    /**
     * Mutable and unsynchronized. One builder can build several entries, each a snapshot of the
     * values at its build call.
     */
    public static final class Builder {
        private int importance;
        private String processName;
        private int reason;
        private long timestamp;
        private int pid;
        private long pss;
        private long rss;
        private String trace;

        public Builder setImportance(int importance) {
            this.importance = importance;
            return this;
        }

        public Builder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }

        public Builder setReason(int reason) {
            this.reason = reason;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setPid(int pid) {
            this.pid = pid;
            return this;
        }

        public Builder setPss(long pss) {
            this.pss = pss;
            return this;
        }

        public Builder setRss(long rss) {
            this.rss = rss;
            return this;
        }

        public Builder setTrace(String trace) {
            this.trace = trace;
            return this;
        }

        public Entry build() {
            return new Entry(this);
        }
    }
}
